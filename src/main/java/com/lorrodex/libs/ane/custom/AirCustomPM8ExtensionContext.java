/*
 * Native side of the extension. The constructor takes the AIR activity wrapper and gives its view
 * focus. getFunctions maps each name callable from ActionScript to a new FREFunction instance, so
 * a call such as "toast" or "vibrate" reaches the matching Function class.
 */
package com.lorrodex.libs.ane.custom;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.lorrodex.libs.ane.custom.functions.FunctionGetCurrentMemory;
import com.lorrodex.libs.ane.custom.functions.FunctionGetMaxMemory;
import com.lorrodex.libs.ane.custom.functions.FunctionGetNavigationBarHeight;
import com.lorrodex.libs.ane.custom.functions.FunctionHideTopBar;
import com.lorrodex.libs.ane.custom.functions.FunctionInit;
import com.lorrodex.libs.ane.custom.functions.FunctionSendMessage;
import com.lorrodex.libs.ane.custom.functions.FunctionToastMessage;
import com.lorrodex.libs.ane.custom.functions.FunctionVibrate;

import java.util.HashMap;
import java.util.Map;

public class AirCustomPM8ExtensionContext extends FREContext {
    private AndroidActivityWrapper aaw;

    public AirCustomPM8ExtensionContext() {
        // Static lookup of the runtime's wrapper. The constructor needs the wrapper and its view
        // to exist already, or the next lines throw NullPointerException.
        this.aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();

        // Requests focus for the AIR view and reports window focus to it, once, when the context
        // is created.
        this.aaw.getView().requestFocus();
        this.aaw.getView().onWindowFocusChanged(true);
    }

    @Override
    public Map<String, FREFunction> getFunctions() {
        // A fresh map and fresh function objects are built on each call. Keys must match the names
        // used from ActionScript exactly, and a repeated key would replace the earlier entry.
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
        functionMap.put("initCustom", new FunctionInit());
        functionMap.put("getNavigationBarHeight", new FunctionGetNavigationBarHeight());
        functionMap.put("sendMessage", new FunctionSendMessage());
        functionMap.put("toast", new FunctionToastMessage());
        functionMap.put("vibrate", new FunctionVibrate());
        functionMap.put("getCurrentMemory", new FunctionGetCurrentMemory());
        functionMap.put("getMaxMemory", new FunctionGetMaxMemory());
        functionMap.put("hideTopBar", new FunctionHideTopBar());
        return functionMap;
    }

    @Override
    public void dispose() {
        // Only the wrapper reference is dropped; nothing else is released.
        if (this.aaw != null) {
            this.aaw = null;
        }
    }
}
