// Stand-in for Audience Network's SDK entry point (an ad service, not rebuilt): initialize marks
// the SDK ready for the app, and the app's ads load only after it.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static Context initializedApp;

    public static void initialize(Context context) {
        initializedApp = context.getApplicationContext();
    }

    static boolean isInitialized(Context context) {
        return initializedApp == context.getApplicationContext();
    }
}
