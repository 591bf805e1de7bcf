// Stand-in for the VK SDK's entry point (a sign-in service, not rebuilt). login starts the sign-in
// screen for result from the calling activity (action ACTION_LOGIN, extra "scope"); the result that
// the host delivers, OK with "access_token", "user_id" and optionally "expires_in" (seconds), sets
// the current token; anything else is an error (canceled). The API's base URL is the system
// property vk.api.url (default the real VK API host).
package com.vk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vk.sdk.api.VKError;

public class VKSdk {
    public static final String ACTION_LOGIN = "com.vk.sdk.stand_in.LOGIN";
    public static final int REQUEST_CODE_LOGIN = 61992;
    private static boolean initialized;
    private static String apiVersion;

    public static void customInitialize(Context context, int appId, String apiVersion) {
        VKSdk.apiVersion = apiVersion;
        initialized = true;
    }

    public static boolean isCustomInitialize() {
        return initialized;
    }

    public static String getApiVersion() {
        return apiVersion;
    }

    public static String getApiUrl() {
        return System.getProperty("vk.api.url", "https://api.vk.com");
    }

    public static void login(Activity activity, String... scope) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN).putExtra("scope", scope), REQUEST_CODE_LOGIN);
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKCallback<VKAccessToken> callback) {
        if (requestCode != REQUEST_CODE_LOGIN) return false;
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("access_token")) {
            VKAccessToken token = new VKAccessToken(data.getStringExtra("access_token"), data.getStringExtra("user_id"),
                    data.getIntExtra("expires_in", 0));
            VKAccessToken.setCurrent(token);
            callback.onResult(token);
        } else {
            callback.onError(new VKError(VKError.VK_CANCELED, "Canceled"));
        }
        return true;
    }

    public static void logout() {
        VKAccessToken.setCurrent(null);
    }
}
