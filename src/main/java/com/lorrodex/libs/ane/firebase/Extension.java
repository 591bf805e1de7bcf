/*
 * Entry point of the native extension. createContext builds an ExtensionContext and keeps it in
 * the static context field that Utils uses to dispatch events and logs. dispose clears that field,
 * and later dispatches are then skipped.
 */
package com.lorrodex.libs.ane.firebase;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class Extension implements FREExtension {


    public static Boolean PRINT_LOG = true;
    public static String TAG = "AirFirebase";
    public static String EVENT_FCM_TOKEN_REFRESH = "fcm_token_refresh";


    public static FREContext context;

    @Override
    public FREContext createContext(String s) {
        context = new ExtensionContext();
        return context;
    }

    @Override
    public void dispose() {
        Utils.log("Extension disposed.");
        context = null;
    }

    @Override
    public void initialize() {
        Utils.log("Extension initialized");
    }

}
