// Stand-in for the VK SDK's reply (a sign-in service, not rebuilt): the request and its JSON.
package com.vk.sdk.api;

import org.json.JSONObject;

public class VKResponse {
    public final VKRequest request;
    public final JSONObject json;

    VKResponse(VKRequest request, JSONObject json) {
        this.request = request;
        this.json = json;
    }
}
