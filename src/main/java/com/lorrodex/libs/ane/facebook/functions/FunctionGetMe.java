/*
 * Returns the current profile as a JSON string built by Utils.ProfileToJSON, or null when that
 * helper yields null or the string object cannot be created.
 */
package com.lorrodex.libs.ane.facebook.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.facebook.Profile;
import com.lorrodex.libs.ane.facebook.Utils;

import org.json.JSONObject;

public class FunctionGetMe implements FREFunction {



    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        Utils.log("GetMe");

        if (!Utils.checkInitialized())
            return null;

        // Only the profile already held by the SDK is read; no request is made here.
        JSONObject json = Utils.ProfileToJSON(Profile.getCurrentProfile());
        if(json == null) {
            return null;
        }

        FREObject result = null;

        try {
            result = FREObject.newObject(json.toString());
        } catch (FREWrongThreadException e) {
            e.printStackTrace();
        }

        return result;

    }

}
