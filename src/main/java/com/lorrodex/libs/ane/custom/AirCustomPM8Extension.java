/*
 * Entry point the AIR runtime uses for the extension. createContext builds an
 * AirCustomPM8ExtensionContext and keeps it in the static context field, which Utils and
 * FunctionInit read to dispatch events. dispose clears that field.
 */
package com.lorrodex.libs.ane.custom;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class AirCustomPM8Extension implements FREExtension {
    public static String TAG = "AirCustomPM8";
    public static Boolean PRINT_LOG = true;

    public static AirCustomPM8ExtensionContext context;

    @Override
    public FREContext createContext(String extId) {
        // Each call replaces the stored context, so later events go to the newest one.
        context = new AirCustomPM8ExtensionContext();
        return context;
    }

    @Override
    public void initialize() {
    }

    @Override
    public void dispose() {
        context = null;
    }
}
