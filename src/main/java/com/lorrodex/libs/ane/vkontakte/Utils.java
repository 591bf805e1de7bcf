/*
 * Shared helpers for the extension: logging to logcat and to the AIR side, SDK and login checks,
 * event dispatch through the static context, and conversions between VK, JSON, AIR objects and
 * Android bundles. Events go out only while AirVkontakteExtension.context is set, so calls made
 * before createContext or after dispose are dropped silently.
 */
package com.lorrodex.libs.ane.vkontakte;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREObject;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.model.VKApiUser;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class Utils {

    private static final Collection<String> PUBLISH_PERMISSIONS = Arrays.asList("publish_actions");
    /**
     * Logs to logcat when PRINT_LOG is set, and also sends a LOGGING status event whose level is
     * the text with a "d" prefix; for example, log("x") sends level "dx". logError does the same
     * with the prefix "e".
     */
    public static void log(String log) {
        if (AirVkontakteExtension.PRINT_LOG)
            Log.d(AirVkontakteExtension.TAG, log);
        if (AirVkontakteExtension.context != null && log != null)
            AirVkontakteExtension.context.dispatchStatusEventAsync("LOGGING", "d" + log);
    }
    public static void logError(String error)
    {
        if (AirVkontakteExtension.PRINT_LOG)
            Log.e(AirVkontakteExtension.TAG, error);
        if (AirVkontakteExtension.context != null && error != null)
            AirVkontakteExtension.context.dispatchStatusEventAsync("LOGGING", "e" + error);
    }

    public static boolean checkInitialized(){
        if (!VKSdk.isCustomInitialize()){
            log("[ERROR] FunctionLogin : VkontakteSDK not Initialized");
            return false;
        }
        return true;
    }

    /**
     * Returns false when the SDK is not initialized, or when the current token is missing or
     * expired. An error status goes to a non-empty callback only in the token case.
     */
    public static boolean checkLogined(String callback){
        if (!checkInitialized())
            return false;
        if (VKAccessToken.currentToken() == null || VKAccessToken.currentToken().isExpired()) {
            log("User not logined");
            if (!StringIsNullOrEmpty(callback))
                dispatchEvent(callback, EventUtils.makeJsonStatus(EventUtils.STATUS_ERROR, "User not logined").toString());
            return false;
        }
        return true;
    }

    @SuppressLint("InlinedApi")
    public static AlertDialog.Builder getStyledAlertDialogBuilder(Context context)
    {
        // From API 21 the dialog uses the Material light alert theme; older devices get the
        // default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        else
            return new AlertDialog.Builder(context);
    }

    /**
     * The callback text becomes the status event code and params becomes its level, so the AIR
     * side listens for the callback name.
     */
    public static void dispatchEvent(String callback, String params){
        if (StringIsNullOrEmpty(callback))
            return;
        if (AirVkontakteExtension.context != null)
            AirVkontakteExtension.context.dispatchStatusEventAsync(callback, params);
    }

    public static boolean StringIsNullOrEmpty(String str){
        return str == null || str.length() == 0;
    }

    public final static String PROFILE_ID = "id";
    public final static String PROFILE_NAME = "name";
    public final static String PROFILE_FIRST_NAME = "first_name";
    public final static String PROFILE_MIDDLE_NAME = "middle_name";
    public final static String PROFILE_LAST_NAME = "last_name";
    public final static String PROFILE_PICTURE_URI = "picture";
    public final static String PROFILE_LINK_URI = "link";

    public final static String ACCESS_TOKEN = "accessToken";

    /**
     * A null user gives null. Otherwise the result holds the id, first name, last name and the
     * photo_100 value as text.
     */
    public static JSONObject ProfileToJSON(VKApiUser user) {
        if (user == null) {
            return null;
        }

        JSONObject profileData = new JSONObject();
        try {
            profileData.put(PROFILE_ID, user.getId());
            profileData.put(PROFILE_FIRST_NAME, user.first_name);
            profileData.put(PROFILE_LAST_NAME, user.last_name);
            profileData.put(PROFILE_PICTURE_URI, user.photo_100.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return profileData;
    }

    /**
     * Writes the current token's access string under "accessToken" into the object passed in,
     * changing it in place. With no token the value is null, and org.json then removes the key.
     */
    public static void AddAccessTokenToJSON(JSONObject json) {
        if (json == null)
            json = new JSONObject();
        try {
            json.put(ACCESS_TOKEN, VKAccessToken.currentToken() != null ? VKAccessToken.currentToken().accessToken : null);
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies all keys of first, then all keys of second, into a new object, so second wins on
     * duplicate keys. Both arguments must be non-null. A JSON failure becomes a RuntimeException.
     */
    public static JSONObject mergeJSONObjects(JSONObject first, JSONObject second) {
        JSONObject merged = new JSONObject();
        try {
            for (JSONObject json : new JSONObject[]{first, second}) {
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    merged.put(key, json.get(key));
                }
            }
            return merged;
        } catch(JSONException e) {
            throw new RuntimeException("JSON Exception" + e);
        }
    }

    /**
     * Treats both arguments as parallel AIR arrays and pairs them by index up to the length of
     * keys; for example, keys ["a","b"] with values ["1","2"] give a=1 and b=2. Any failure, such
     * as a shorter values array, stops the loop and returns the entries already added.
     */
    public static Bundle FREObjectsToBundleOfString(FREObject keysFre, FREObject valsFre) {
        Bundle bundle = new Bundle();
        try {
            for (long i = 0; i < ((FREArray)keysFre).getLength(); i ++) {
                bundle.putString(((FREArray)keysFre).getObjectAt(i).getAsString(), ((FREArray)valsFre).getObjectAt(i).getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * A null input or a failed conversion gives null.
     */
    public static String FREObjectToString(FREObject object) {
        if (object == null) return null;
        String result = null;
        try {
            result = object.getAsString();
        } catch(Exception e) {}
        return result;
    }

    /**
     * Returns null when the text is not valid JSON.
     */
    public static Map<String, Object> jsonStringToMap(String jsonString){
        Map<String, Object> retMap = null;
        try {
            retMap = Utils.jsonToMap(Utils.toJsonObject(jsonString));
        } catch (JSONException e){}
        return retMap;
    }

    public static JSONObject toJsonObject(String jsonDataString) throws JSONException {
        return new JSONObject(jsonDataString);
    }

    /**
     * Values are read with getString, so the map holds text only and nested values are not
     * unpacked.
     */
    public static Map<String, Object> jsonToMap(JSONObject json) throws JSONException {
        Map<String, Object> retMap = new HashMap<String, Object>();

        Iterator<String> keysItr = json.keys();
        while(keysItr.hasNext()) {
            String key = keysItr.next();
            retMap.put(key, json.getString(key));
        }
        return retMap;
    }
}
