/*
 * Initializes the Facebook SDK with an app id from AIR and reports "ok" or an error status to the
 * named callback. If the SDK is already initialized with the same id, it reports ok at once.
 * Otherwise it sets the id, starts initialization, and reports from the initialize callback after
 * activating app event logging. That branch also creates an access token tracker that raises
 * TOKEN_EXPIRED. Most other functions here begin with Utils.checkInitialized and return null when
 * it fails.
 */
package com.lorrodex.libs.ane.facebook.functions;

import android.text.TextUtils;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.lorrodex.libs.ane.facebook.EventUtils;
import com.lorrodex.libs.ane.facebook.Utils;

public class FunctionInit implements FREFunction {

    @Override
    public FREObject call(final FREContext freContext, FREObject[] freObjects) {

        final String appID;
        final String callback;

        try {
            appID = freObjects[0].getAsString();
            callback = freObjects[1].getAsString();
        } catch(Exception e) {
            Utils.logError("FunctionInit ERROR");
            Utils.logError(e.getMessage());
            return null;
        }

        try {
            Utils.log("appId: " + appID);
            Utils.log("Sdk Initialized: " + String.valueOf(FacebookSdk.isInitialized()));
            // TextUtils.equals treats two nulls as equal and avoids a null dereference when no id
            // is set yet; a changed app id forces a new initialization.
            if(!FacebookSdk.isInitialized() || !TextUtils.equals(FacebookSdk.getApplicationId(), appID)) {
                // The id is set before sdkInitialize so that initialization uses the caller's id.
                FacebookSdk.setApplicationId(appID);

                Utils.log("set app id");

                FacebookSdk.sdkInitialize(freContext.getActivity(), new FacebookSdk.InitializeCallback() {
                    @Override
                    public void onInitialized() {
                        Utils.log("Facebook SDK Initialized");
                        AppEventsLogger.activateApp(freContext.getActivity().getApplication(), appID);
                        Utils.dispatchEvent(callback, EventUtils.makeJsonStatus("ok").toString());

                        if(AccessToken.getCurrentAccessToken() != null)
                            Utils.log("Token: present");
                    }
                });

                Utils.log("sdkInitialize");

                // Created on each initialization and not stored, so repeated inits with new ids
                // create more trackers.
                new AccessTokenTracker() {
                    @Override
                    protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                        Utils.log("OldAccessToken: " + (oldAccessToken != null ? oldAccessToken.getToken().substring(0, 10) + " expired: " + oldAccessToken.isExpired() : "null"));
                        Utils.log("CurrentAccessToken: " + (currentAccessToken != null ? currentAccessToken.getToken().substring(0, 10) + " expired: " + currentAccessToken.isExpired() : "null"));
                        // Fires when a token is removed (old present, new null) or the new token
                        // is already expired; a refresh to a valid token sends nothing.
                        if (currentAccessToken == null && oldAccessToken != null
                                || currentAccessToken != null && currentAccessToken.isExpired()) {
                            Utils.dispatchEvent("TOKEN_EXPIRED", "");
                        }
                    }
                };
            }
            else
                Utils.dispatchEvent(callback, EventUtils.makeJsonStatus("ok").toString());
        }
        catch (Exception e) {
            Utils.log("FunctionInit ERROR");
            Utils.log(e.getMessage());
            // The callback was read before this try, so the error can be reported here.
            Utils.dispatchEvent(callback, EventUtils.makeJsonStatus("error", e.getMessage()).toString());
            e.printStackTrace();
        }
        Utils.log("FunctionInit end");
        return null;
    }

}
