/*
 * Maps the function names that ActionScript passes to ExtensionContext.call onto native
 * FREFunction handlers for one extension context. AirFacebookExtension creates and stores this
 * context, and Utils sends status events back through it. Each key must match the name used on the
 * ActionScript side exactly, or the call finds no handler.
 */
package com.lorrodex.libs.ane.facebook;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.lorrodex.libs.ane.facebook.functions.FunctionAppInvite;
import com.lorrodex.libs.ane.facebook.functions.FunctionAppRequest;
import com.lorrodex.libs.ane.facebook.functions.FunctionAppShare;
import com.lorrodex.libs.ane.facebook.functions.FunctionCheckConnect;
import com.lorrodex.libs.ane.facebook.functions.FunctionCheckPublishPermissions;
import com.lorrodex.libs.ane.facebook.functions.FunctionCustomGraphRequest;
import com.lorrodex.libs.ane.facebook.functions.FunctionFBLogEvent;
import com.lorrodex.libs.ane.facebook.functions.FunctionFBLogPurchase;
import com.lorrodex.libs.ane.facebook.functions.FunctionGet;
import com.lorrodex.libs.ane.facebook.functions.FunctionGetAccessToken;
import com.lorrodex.libs.ane.facebook.functions.FunctionGetMe;
import com.lorrodex.libs.ane.facebook.functions.FunctionHasNetwork;
import com.lorrodex.libs.ane.facebook.functions.FunctionInit;
import com.lorrodex.libs.ane.facebook.functions.FunctionIsInited;
import com.lorrodex.libs.ane.facebook.functions.FunctionLogin;
import com.lorrodex.libs.ane.facebook.functions.FunctionLogout;
import com.lorrodex.libs.ane.facebook.functions.FunctionOne;
import com.lorrodex.libs.ane.facebook.functions.FunctionOpenGraph;
import com.lorrodex.libs.ane.facebook.functions.FunctionSetWebOnly;

import java.util.HashMap;
import java.util.Map;

public class AirFacebookExtensionContext extends FREContext {

    @Override
    public Map<String, FREFunction> getFunctions() {
        // A new map with new handler instances is built on every call, so the handlers share no
        // state through this map.
        Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
        // HashMap.put replaces an earlier value, so registering two handlers under one key would
        // keep only the later one.
        functions.put("initFB", new FunctionInit());
        functions.put("isInitedFB", new FunctionIsInited());
        functions.put("checkConnect", new FunctionCheckConnect());
        functions.put("login", new FunctionLogin());
        functions.put("logout", new FunctionLogout());
        functions.put("getMe", new FunctionGetMe());
        functions.put("getAccessToken", new FunctionGetAccessToken());
        functions.put("customGraphRequest", new FunctionCustomGraphRequest());
        functions.put("appRequest", new FunctionAppRequest());
		functions.put("appInvite", new FunctionAppInvite());
        functions.put("openGraph", new FunctionOpenGraph());
        functions.put("fbLogEvent", new FunctionFBLogEvent());
        functions.put("fbLogPurchase", new FunctionFBLogPurchase());
        functions.put("hasNetworkConnection", new FunctionHasNetwork());
        functions.put("checkPublishPermissions", new FunctionCheckPublishPermissions());
		functions.put("share", new FunctionAppShare());
		functions.put("setWebOnly", new FunctionSetWebOnly());
		functions.put("one", new FunctionOne());
		functions.put("get", new FunctionGet());
        return functions;
    }

    /**
     * Nothing is released here. AirFacebookExtension.dispose only clears its static reference to
     * this context.
     */
    @Override
    public void dispose() {

    }
}
