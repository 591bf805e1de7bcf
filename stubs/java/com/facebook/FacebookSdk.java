// Stand-in for Facebook's SDK entry point (a sign-in service, not rebuilt): the app id, and
// initialization, which answers its callback on the main looper. The Graph API's base URL is the
// system property facebook.graph.url (default the real Graph host).
package com.facebook;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class FacebookSdk {
    public interface InitializeCallback {
        void onInitialized();
    }

    private static volatile boolean initialized;
    private static String applicationId;

    public static String getSdkVersion() {
        return "stand-in";
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static void sdkInitialize(Context context, InitializeCallback callback) {
        initialized = true;
        if (callback != null) new Handler(Looper.getMainLooper()).post(callback::onInitialized);
    }

    static String graphUrl() {
        return System.getProperty("facebook.graph.url", "https://graph.facebook.com");
    }
}
