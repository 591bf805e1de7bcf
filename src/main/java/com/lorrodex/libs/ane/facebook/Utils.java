/*
 * Shared helpers for the function handlers. They cover logging and event dispatch through the
 * static context in AirFacebookExtension, checks that the Facebook SDK is initialized and that a
 * valid access token exists, and conversion of profiles, JSON and AIR arrays into JSONObject or
 * Bundle form. They also request the publish permission by launching LoginActivity. Events reach
 * ActionScript only while AirFacebookExtension.context is set, that is after createContext and
 * before dispose; otherwise dispatch is skipped silently. getPublishPermission hands its callback
 * over through the static LoginActivity.NextRunnable field, so only one pending request can be
 * held at a time.
 */
package com.lorrodex.libs.ane.facebook;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREObject;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.lorrodex.libs.ane.facebook.activities.LoginActivity;
import com.lorrodex.libs.ane.facebook.activities.LoginCallbackRunnable;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class Utils {


    public static final String PROFILE_ID = "id";
    public static final String PROFILE_FIRST_NAME = "first_name";
    public static final String PROFILE_MIDDLE_NAME = "middle_name";
    public static final String PROFILE_LAST_NAME = "last_name";
    public static final String PROFILE_NAME = "name";
    public static final String PROFILE_LINK_URI = "link";
    public static final String PROFILE_PICTURE_URI = "picture";
    public static final String ACCESS_TOKEN = "accessToken";
    /**
     * getPublishPermission requests only publish_actions from this list, while isPublishPermission
     * checks that same string directly.
     */
    private static final Collection<String> PUBLISH_PERMISSIONS = Arrays.asList("publish_actions");


    public static void log(String mess) {
        // PRINT_LOG controls only Logcat output; the LOGGING event is sent regardless, with the
        // level letter prefixed, e.g. "dUser not logined".
        if (AirFacebookExtension.PRINT_LOG)     Log.d(AirFacebookExtension.TAG, mess);
        if (AirFacebookExtension.context != null && mess != null)
            AirFacebookExtension.context.dispatchStatusEventAsync("LOGGING", "d" + mess);
    }

    public static void logError(String mess) {
        if (AirFacebookExtension.PRINT_LOG)     Log.e(AirFacebookExtension.TAG, mess);
        if (AirFacebookExtension.context != null && mess != null)
            AirFacebookExtension.context.dispatchStatusEventAsync("LOGGING", "e" + mess);
    }

    public static boolean checkInitialized() {
        if (!FacebookSdk.isInitialized()) {
            Utils.log("[ERROR] FunctionLogin : FacebookSDK not Initialized");
            return false;
        }
        return true;
    }

    /**
     * Returns false when the SDK is not initialized, or when there is no current token or it has
     * expired. Only the token case dispatches an error status under statusKey, and a null or empty
     * statusKey suppresses that event.
     */
    public static boolean checkLogined(String statusKey) {
        if (!Utils.checkInitialized()) return false;
        if ((AccessToken.getCurrentAccessToken() == null) || (AccessToken.getCurrentAccessToken().isExpired())) {
            Utils.log("User not logined");
            if (!StringIsNullOrEmpty(statusKey))
                Utils.dispatchEvent(statusKey, EventUtils.makeJsonStatus(EventUtils.STATUS_ERROR, "User not logined").toString());
            return false;
        }
        return true;
    }


    @SuppressLint("InlinedApi")
    public static AlertDialog.Builder getStyledAlertDialogBuilder(Context context) {
        // The Material light alert theme needs API 21 (Lollipop), so older devices get the default
        // dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        else
            return new AlertDialog.Builder(context);
    }

    public static void dispatchEvent(final String statusKey, final String statusVal) {
        // Events without a key are dropped, as are all events while no context is set.
        if (Utils.StringIsNullOrEmpty(statusKey)) return;
        if (AirFacebookExtension.context != null)
        {
            AirFacebookExtension.context.dispatchStatusEventAsync(statusKey, statusVal);
        }
    }

    public static boolean StringIsNullOrEmpty(String s) {
        return (s == null || s.length() == 0);
    }


    public static JSONObject ProfileToJSON(Profile profile) {
        // A null profile gives null, not an empty object, so callers must check for it.
        if (profile == null) return null;
        JSONObject ret = new JSONObject();
        try {
            ret.put(PROFILE_ID, profile.getId());
            ret.put(PROFILE_FIRST_NAME, profile.getFirstName());
            ret.put(PROFILE_MIDDLE_NAME, profile.getMiddleName());
            ret.put(PROFILE_LAST_NAME, profile.getLastName());
            ret.put(PROFILE_NAME, profile.getName());
            // Without the link permission there is no link, and the key is left out.
            ret.put(PROFILE_LINK_URI, profile.getLinkUri() != null ? profile.getLinkUri().toString() : null);
            final int PROFILE_IMG_WIDTH = 128;
            final int PROFILE_IMG_HEIGHT = 128;
            // The picture URI is always requested at 128 by 128 pixels.
            ret.put(PROFILE_PICTURE_URI, profile.getProfilePictureUri(PROFILE_IMG_WIDTH, PROFILE_IMG_HEIGHT).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Writes into the caller's object in place. With no current token the key stays absent,
     * because put with null stores nothing.
     */
    public static void AddAccessTokenToJSON(JSONObject at) {
        if (at == null) at = new JSONObject();
        try {
            at.put(Utils.ACCESS_TOKEN, AccessToken.getCurrentAccessToken() != null ? AccessToken.getCurrentAccessToken().getToken() : null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Values from json2 win: merging {"a":1} with {"a":2,"b":3} gives {"a":2,"b":3}. A null
     * argument throws from keys(), and a JSONException is rethrown as a RuntimeException, so no
     * partial result is returned.
     */
    public static JSONObject mergeJSONObjects(JSONObject json1, JSONObject json2) {
        JSONObject merged = new JSONObject();
        try {
            //If exist elem with equal keys will be replaced
            JSONObject[] objs = {json1, json2};
            for (JSONObject obj : objs) {
                Iterator<String> it = obj.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    merged.put(key, obj.get(key));
                }
            }
        } catch (JSONException e) {
            throw new RuntimeException("JSON Exception" + e);
        }
        return merged;
    }

    /**
     * Pairs the two AIR arrays by index, reading as many entries as keys holds. For example, keys
     * ["a","b"] and values ["1","2"] give a=1 and b=2. Any exception, such as from a non-array
     * argument, is printed, and the bundle built so far is returned.
     */
    public static Bundle FREObjectsToBundleOfString(FREObject keys, FREObject values) {
        final Bundle bundle = new Bundle();
        try {
            for (long i = 0; i < ((FREArray) keys).getLength(); i++) {
                final String key = ((FREArray) keys).getObjectAt(i).getAsString();
                final String value = ((FREArray) values).getObjectAt(i).getAsString();
                bundle.putString(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * Returns null both for a null object and for any failure to read it as a string, so callers
     * cannot tell the two apart.
     */
    public static String FREObjectToString(FREObject obj)
    {
        if(obj==null)
        {
            return null;
        }
        else
        {
            try {
                return obj.getAsString();
            } catch (Exception e) {
                return null;
            }
        }
    }


    /**
     * Returns false without a token. Unlike checkLogined, this does not check whether the token
     * has expired.
     */
    public static boolean isPublishPermission() {
        if (AccessToken.getCurrentAccessToken() == null) return false;
        return AccessToken.getCurrentAccessToken().getPermissions().contains("publish_actions");
    }

    /**
     * Reports STATUS_OK at once when the token already holds publish_actions. Otherwise it starts
     * LoginActivity with the publish permission list and leaves the callback for that activity to
     * run. If the SDK is not initialized, it returns without ever calling the callback.
     */
    public static void getPublishPermission(final LoginCallbackRunnable resultRunnable) {
        Utils.log("getPublishPermission");
        if (!checkInitialized()) return;
        if (isPublishPermission()) {
            if (resultRunnable != null) resultRunnable.run(EventUtils.STATUS_OK);
            return;
        }
        Utils.log("requestPublishPermission");
        try {
            // Needs a live context. A null AirFacebookExtension.context throws here, and the catch
            // below turns that into STATUS_CANCELED.
            final Intent intent = new Intent(AirFacebookExtension.context.getActivity().getApplicationContext(), LoginActivity.class);
            final String[] permissionsArray = PUBLISH_PERMISSIONS.toArray(new String[PUBLISH_PERMISSIONS.size()]);
            intent.putExtra("permissions", permissionsArray);
            intent.putExtra("type", "publish");
            intent.putExtra("reauthorize", false);
            intent.putExtra("runnable", true);
            // Set before startActivity, so the callback is in place by the time the activity runs.
            LoginActivity.NextRunnable = resultRunnable;
            AirFacebookExtension.context.getActivity().startActivity(intent);
        } catch (Exception e) {
            Utils.log(e.getMessage());
            e.printStackTrace();
            // Any failure to build or start the intent reports STATUS_CANCELED to the callback.
            if (resultRunnable != null) resultRunnable.run(EventUtils.STATUS_CANCELED);
        }
    }


    /**
     * Malformed JSON gives null instead of an exception.
     */
    public static Bundle jsonStringToBundle(String jsonString) {
        try {
            return jsonToBundle(toJsonObject(jsonString));
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject toJsonObject(String jsonString) throws JSONException {
        return new JSONObject(jsonString);
    }

    /**
     * Every value is stored as a string, since Android's getString coerces: {"n":5} yields n="5".
     */
    public static Bundle jsonToBundle(JSONObject jsonObject) throws JSONException {
        Bundle bundle = new Bundle();
        Iterator<String> iter = jsonObject.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            String value = jsonObject.getString(key);
            bundle.putString(key, value);
        }
        return bundle;
    }



    public Utils(){}
}
