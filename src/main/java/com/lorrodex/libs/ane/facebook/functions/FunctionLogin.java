/*
 * Starts LoginActivity for a read-permission login with the permissions and callback passed from
 * AIR. The permissions string is split on commas into an array extra, while the type, reauthorize
 * and runnable extras are fixed here. No result is returned; any outcome is left to the activity.
 */
package com.lorrodex.libs.ane.facebook.functions;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.facebook.CallbackManager;
import com.lorrodex.libs.ane.facebook.Utils;
import com.lorrodex.libs.ane.facebook.activities.LoginActivity;

import java.util.Arrays;
import java.util.Collection;

public class FunctionLogin implements FREFunction {
    private static final Collection<String> PERMISSIONS = Arrays.asList("public_profile", "user_friends", "email");

    CallbackManager callbackManager = null;

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        Utils.log("Login");

        if (!Utils.checkInitialized())
            return null;

        String callback = null;
        // Starts as empty so the split still works if reading fails: "".split(",") gives a
        // one-element array holding an empty string.
        String permissions = "";
        try {
            callback = freObjects[0].getAsString();
            permissions = freObjects[1].getAsString();
        }
        catch(Exception e) {
            // On failure, callback is null and permissions empty, yet the activity is still
            // started below.
            Utils.logError("FunctionCall ERROR");
            permissions = "";
            callback = null;
        }

        try {
            Intent intent = new Intent(freContext.getActivity().getApplicationContext(), LoginActivity.class);
            // For example, "email,user_friends" becomes {"email", "user_friends"}; spaces are
            // kept, not trimmed.
            intent.putExtra("permissions", permissions.split(","));
            intent.putExtra("type", "read");
            intent.putExtra("reauthorize", false);
            intent.putExtra("callback", callback);
            intent.putExtra("runnable", false);
            freContext.getActivity().startActivity(intent);
        } catch (Exception e) {
            Utils.log(e.getMessage());
            e.printStackTrace();
        }
        return null;
    }
}
