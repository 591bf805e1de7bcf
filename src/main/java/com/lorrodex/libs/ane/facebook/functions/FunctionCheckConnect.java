/*
 * Returns to AIR a boolean telling whether a current access token exists and has not expired, with
 * no network call.
 */
package com.lorrodex.libs.ane.facebook.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.facebook.AccessToken;
import com.lorrodex.libs.ane.facebook.Utils;

public class FunctionCheckConnect implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        Utils.log("CheckConnect");

        if (!Utils.checkInitialized())
            return null;

        // A null token short-circuits the && before isExpired is reached.
        boolean result = (AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired());

        FREObject object = null;
        try {
            object = FREObject.newObject(result);
        } catch (FREWrongThreadException e) {
            e.printStackTrace();
        }

        // Null is returned if the boolean object could not be created on this thread.
        return object;
    }
}
