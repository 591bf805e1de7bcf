/*
 * Entry point of the AIR native extension: each createContext call builds a new context and stores
 * it in the static field that the logging and event helpers read, and dispose clears it again.
 */
package com.lorrodex.libs.ane.support;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class AirSupportPM8Extension implements FREExtension {

    public static AirSupportPM8ExtensionContext context;
    public static Boolean PRINT_LOG = true;

    public static String TAG = "AirSupportPM8";

    @Override
    public FREContext createContext(String contextType) {
        context = new AirSupportPM8ExtensionContext();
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
