/*
 * Starts LoginActivity to carry out the VK login. It passes a fixed permission list, read mode, no
 * reauthorization, the callback name and runnable=false as intent extras. The function returns
 * null at once, and the login result is left to LoginActivity and the callback it receives.
 */
package com.lorrodex.libs.ane.vkontakte.functions;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.vkontakte.Utils;
import com.lorrodex.libs.ane.vkontakte.activities.LoginActivity;

import java.util.Arrays;
import java.util.Collection;

public class FunctionLogin implements FREFunction {

    private static final Collection<String> PERMISSIONS = Arrays.asList("public_profile", "user_friends", "email");

    @Override
    public FREObject call(final FREContext context, FREObject[] args) {

        Utils.log("Login");

        if (!Utils.checkInitialized())
            return null;

        String callback;
        try {
            // An unreadable callback does not stop the login, which goes ahead with a null
            // callback.
            callback = args[0].getAsString();
        } catch (Exception e) {
            Utils.logError("FunctionCall ERROR");
            callback = null;
        }

        try {
            Utils.log("FunctionCall Login");
            final Intent intent = new Intent(context.getActivity().getApplicationContext(), LoginActivity.class);
            // The permission collection is turned into a String[] because intent extras take an
            // array rather than a Collection.
            intent.putExtra("permissions", PERMISSIONS.toArray(new String[PERMISSIONS.size()]));
            intent.putExtra("type", "read");
            intent.putExtra("reauthorize", false);
            intent.putExtra("callback", callback);
            intent.putExtra("runnable", false);
            context.getActivity().startActivity(intent);
        } catch (Exception e) {
            Utils.log(e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

}
