/*
 * Registers two functions, initSupport and goToSupport, each in a new map on every getFunctions
 * call. dispose does nothing, so anything those functions start is not released when the context
 * ends.
 */
package com.lorrodex.libs.ane.support;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.lorrodex.libs.ane.support.functions.FunctionInit;
import com.lorrodex.libs.ane.support.functions.FunctionToSupport;

import java.util.HashMap;
import java.util.Map;

public class AirSupportPM8ExtensionContext extends FREContext {

    @Override
    public Map<String, FREFunction> getFunctions() {
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
        functionMap.put("initSupport", new FunctionInit());
        functionMap.put("goToSupport", new FunctionToSupport());
        return functionMap;
    }

    @Override
    public void dispose() {
    }
}
