// Stand-in for the VK SDK's request parameters (a sign-in service, not rebuilt).
package com.vk.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class VKParameters extends HashMap<String, Object> {
    public VKParameters() {
    }

    public VKParameters(Map<String, ?> from) {
        super(from);
    }

    public static VKParameters from(Object... keysAndValues) {
        VKParameters parameters = new VKParameters();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            parameters.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return parameters;
    }
}
