/*
 * Returns the current VK access token string to AIR. It returns null when the SDK is not
 * initialized, when no token exists, or when the string cannot be wrapped on the calling thread.
 * Expiry is not checked here, so an expired token is still returned.
 */
package com.lorrodex.libs.ane.vkontakte.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.lorrodex.libs.ane.vkontakte.Utils;
import com.vk.sdk.VKAccessToken;

public class FunctionGetAccessToken implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        Utils.log("GetAccessToken");

        if (!Utils.checkInitialized())
            return null;

        // The null test keeps the field access from running on a missing token.
        String accessToken = VKAccessToken.currentToken() != null ? VKAccessToken.currentToken().accessToken : null;

        if (accessToken == null) {
            return null;
        }

        FREObject result = null;
        try {
            result = FREObject.newObject(accessToken);
        } catch (FREWrongThreadException e) {
            e.printStackTrace();
        }

        return result;
    }
}
