/*
 * Returns the current access token string to AIR, or null when the SDK check fails or no token is
 * held.
 */
package com.lorrodex.libs.ane.facebook.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.facebook.AccessToken;
import com.lorrodex.libs.ane.facebook.Utils;

public class FunctionGetAccessToken implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        Utils.log("GetAccessToken");

        if (!Utils.checkInitialized())
            return null;

        String result = null;

        // Expiry is not checked here, unlike the connect check, so an expired token's string can
        // still be returned.
        if (AccessToken.getCurrentAccessToken() != null)
            result = AccessToken.getCurrentAccessToken().getToken();

        if (result == null)
            return null;

        FREObject object = null;

        try {
            object = FREObject.newObject(result);
        } catch (FREWrongThreadException e) {
            e.printStackTrace();
        }

        return object;
    }

}
