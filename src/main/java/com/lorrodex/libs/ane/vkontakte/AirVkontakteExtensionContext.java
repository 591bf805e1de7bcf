/*
 * Exposes the native functions to the AIR side. getFunctions returns a map from the names used in
 * ActionScript calls to the objects that handle them.
 */
package com.lorrodex.libs.ane.vkontakte;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.lorrodex.libs.ane.vkontakte.functions.FunctionAppInvite;
import com.lorrodex.libs.ane.vkontakte.functions.FunctionAppRequest;
import com.lorrodex.libs.ane.vkontakte.functions.FunctionAppShare;
import com.lorrodex.libs.ane.vkontakte.functions.FunctionCheckConnect;
import com.lorrodex.libs.ane.vkontakte.functions.FunctionCustomGraphRequest;
import com.lorrodex.libs.ane.vkontakte.functions.FunctionGetAccessToken;
import com.lorrodex.libs.ane.vkontakte.functions.FunctionGetMe;
import com.lorrodex.libs.ane.vkontakte.functions.FunctionHasNetwork;
import com.lorrodex.libs.ane.vkontakte.functions.FunctionInit;
import com.lorrodex.libs.ane.vkontakte.functions.FunctionLogin;
import com.lorrodex.libs.ane.vkontakte.functions.FunctionLogout;

import java.util.HashMap;
import java.util.Map;

public class AirVkontakteExtensionContext extends FREContext {
    /**
     * Nothing is released here; the static context is cleared by the extension's own dispose.
     */
    @Override
    public void dispose()
    {

    }

    @Override
    public Map<String, FREFunction> getFunctions()
    {

        // Each call builds a new map and new function objects; nothing is cached.
        Map<String, FREFunction> map = new HashMap<String, FREFunction>();

        map.put("init", new FunctionInit());
        map.put("checkConnect", new FunctionCheckConnect());
        map.put("login", new FunctionLogin());
        map.put("logout", new FunctionLogout());
        map.put("getMe", new FunctionGetMe());
        map.put("getAccessToken", new FunctionGetAccessToken());
        map.put("customGraphRequest", new FunctionCustomGraphRequest());
        map.put("appInvite", new FunctionAppInvite());
        map.put("appRequest", new FunctionAppRequest());
        // Keys need not match class names: "share" maps to FunctionAppShare and
        // "hasNetworkConnection" maps to FunctionHasNetwork.
        map.put("share", new FunctionAppShare());
        map.put("hasNetworkConnection", new FunctionHasNetwork());

        return map;
    }
}
