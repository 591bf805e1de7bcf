/*
 * Entry point of the AIR native extension. createContext logs the SDK version and stores the new
 * context in a static field, which Utils reads to dispatch events. dispose clears that field
 * again.
 */
package com.lorrodex.libs.ane.facebook;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.facebook.FacebookSdk;

public class AirFacebookExtension implements FREExtension  {
    
	public static String TAG = "AirFacebook";
    public static AirFacebookExtensionContext context;
    public static Boolean PRINT_LOG = true;
    public static Boolean isWebOnly = false;

    @Override
    public FREContext createContext(String s) {
        Utils.log(TAG+" v."+FacebookSdk.getSdkVersion());
        context = new AirFacebookExtensionContext();
        return context;
    }

    @Override
    public void dispose() {
        context = null;
    }

    @Override
    public void initialize() {

    }
}
