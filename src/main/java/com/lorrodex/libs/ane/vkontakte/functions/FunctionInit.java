/*
 * Initializes the VK SDK with the application id from AIR and reports the result to a callback. It
 * also wires up two kinds of notification that outlive this call. An activity-lifecycle listener
 * on the Application dispatches the captcha show and hide events when an SDK captcha activity is
 * created or destroyed. An access-token tracker dispatches TOKEN_EXPIRED when the token disappears
 * or arrives already expired. A call made after the SDK is already initialized only dispatches
 * "ok" again.
 */
package com.lorrodex.libs.ane.vkontakte.functions;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.vkontakte.EventUtils;
import com.lorrodex.libs.ane.vkontakte.Utils;
import com.lorrodex.libs.ane.vkontakte.Version;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKAccessTokenTracker;
import com.vk.sdk.VKSdk;
import com.vk.sdk.VKServiceActivity;

import org.json.JSONObject;

public class FunctionInit implements FREFunction {
    /**
     * These event names are dispatched with an empty payload, so AIR must listen for these exact
     * strings.
     */
    public static final String CAPTCHA_SHOW_CALLBACK = "captchaShowCallback";
    public static final String CAPTCHA_HIDE_CALLBACK = "captchaHideCallback";
    /**
     * Intent extra key checked on every created and destroyed activity, and an activity whose
     * value equals the Captcha service type's name counts as a captcha screen.
     */
    private static final String KEY_TYPE = "arg1";
    /** The application whose captcha screens are already tracked, so each init doesn't add a listener. */
    private static Application trackedApplication;

    @Override
    public FREObject call(final FREContext context, FREObject[] args) {

        // The comparison uses reference equality, and registration happens before the arguments
        // are read, so even a call with bad arguments installs the listener.
        if (trackedApplication != context.getActivity().getApplication()) context.getActivity().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Activities without this extra are ignored, so only captcha screens produce
                // events.
                if (activity.getIntent().hasExtra(KEY_TYPE)) {
                    String type = activity.getIntent().getStringExtra(KEY_TYPE);
                    if (type.equals(VKServiceActivity.VKServiceType.Captcha.name())) {
                        Utils.dispatchEvent(CAPTCHA_SHOW_CALLBACK, "");
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity.getIntent().hasExtra(KEY_TYPE)) {
                    String type = activity.getIntent().getStringExtra(KEY_TYPE);
                    if (type.equals(VKServiceActivity.VKServiceType.Captcha.name())) {
                        Utils.dispatchEvent(CAPTCHA_HIDE_CALLBACK, "");
                    }
                }
            }
        });
        // Because this is updated on every call, init on a different Application registers a new
        // listener there.
        trackedApplication = context.getActivity().getApplication();
        final String appId, callback;
        try {
            // The appId is kept as a string and parsed with Integer.parseInt later, so a
            // non-numeric id throws inside the second try and is reported to the callback as
            // "error".
            appId = args[0].getAsString();
            callback = args[1].getAsString();
        } catch (Exception e) {
            Utils.logError("FunctionInit ERROR");
            Utils.logError(e.getMessage());
            return null;
        }
        try {
            Utils.log("appId: " + appId);
            Utils.log("Sdk Initialized: " + String.valueOf(VKSdk.isCustomInitialize()));
            // The guard keeps a repeat call from creating a second token tracker or initializing
            // the SDK again.
            if (!VKSdk.isCustomInitialize()) {
                VKAccessTokenTracker vkAccessTokenTracker = new VKAccessTokenTracker() {
                    @Override
                    public void onVKAccessTokenChanged(@Nullable VKAccessToken oldToken, @Nullable VKAccessToken newToken) {
                        Utils.log("OldAccessToken: " + (oldToken != null ? oldToken.accessToken.substring(0, 10) + " expired: " + oldToken.isExpired() : "null"));
                        Utils.log("CurrentAccessToken: " + (newToken != null ? newToken.accessToken.substring(0, 10) + " expired: " + newToken.isExpired() : "null"));

                        // The event fires in two cases: a token existed and is now null, or the
                        // new token is already expired. A change from null to a valid token fires
                        // nothing.
                        if ((newToken == null && oldToken != null) || (newToken != null && newToken.isExpired())) {
                            Utils.dispatchEvent("TOKEN_EXPIRED", "");
                        }
                    }
                };
                vkAccessTokenTracker.startTracking();
                // Version.DEFAULT_API_VERSION fixes the API version for all later requests made
                // through the SDK.
                VKSdk.customInitialize(context.getActivity(), Integer.parseInt(appId), Version.DEFAULT_API_VERSION);

                Utils.log("Facebook SDK Initialized");
                JSONObject json = EventUtils.makeJsonStatus("ok");
                Utils.dispatchEvent(callback, json.toString());
                // Only the presence of a token is logged, never its value.
                if (VKAccessToken.currentToken() != null)
                    Utils.log("Token: present");
                Utils.log("sdkInitialize");
            } else {
                JSONObject json = EventUtils.makeJsonStatus("ok");
                Utils.dispatchEvent(callback, json.toString());
            }
        } catch (Exception e) {
            Utils.log("FunctionInit ERROR");
            Utils.log(e.getMessage());
            // Any failure in initialization, including a bad appId, dispatches "error" with the
            // exception message, and only after the captcha listener is already registered.
            JSONObject json = EventUtils.makeJsonStatus("error", e.getMessage());
            Utils.dispatchEvent(callback, json.toString());
            e.printStackTrace();
        }

        Utils.log("FunctionInit end");
        return null;
    }
}
