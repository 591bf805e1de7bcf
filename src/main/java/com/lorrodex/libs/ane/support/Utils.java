/*
 * Static helpers shared by the extension: logging to logcat and, as "LOGGING" status events, to
 * the AIR side through the extension's static context; guarded event dispatch; a version-aware
 * dialog builder; and conversion of FREObject and JSON input into strings and maps. The loaded
 * flag and WebViewClient are static, so all callers share one value.
 */
package com.lorrodex.libs.ane.support;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.WebViewClient;

import com.adobe.fre.FREObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Some utilities methods
 *
 */
public final class Utils {

    private static Boolean _isLoaded = false;
    public static WebViewClient webViewClient;

    /**
     * Logcat output depends on PRINT_LOG but the AIR event does not; the event text is the message
     * prefixed with "d" (logError uses "e"), e.g. "dload: x". A null message reaches logcat as
     * "null" but sends no event.
     */
    public static void log(String aString) {
        if (AirSupportPM8Extension.PRINT_LOG) {
            Log.d(AirSupportPM8Extension.TAG, String.valueOf(aString));
        }
        if (AirSupportPM8Extension.context != null && aString != null)
            AirSupportPM8Extension.context.dispatchStatusEventAsync("LOGGING", "d"+aString);
    }

    public static void logError(String aString) {
        if (AirSupportPM8Extension.PRINT_LOG) {
            Log.e(AirSupportPM8Extension.TAG, String.valueOf(aString));
        }
        if (AirSupportPM8Extension.context != null && aString != null)
            AirSupportPM8Extension.context.dispatchStatusEventAsync("LOGGING", "e"+aString);
    }

    @SuppressLint("InlinedApi")
    public static AlertDialog.Builder getStyledAlertDialogBuilder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            return new AlertDialog.Builder(context);
        }
    }

    public static void dispatchEvent(String eventType, String eventParam) {
        // Events with an empty or null type, or sent while no extension context exists, are
        // dropped without notice.
        if (StringIsNullOrEmpty(eventType)) return;
        if (AirSupportPM8Extension.context != null)
            AirSupportPM8Extension.context.dispatchStatusEventAsync(eventType, eventParam);
    }

    public static Boolean isAdLoaded() {
        return _isLoaded;
    }

    public static void setLoaded(Boolean value) {
        _isLoaded = value;
    }

    public static boolean StringIsNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static String FREObjectToString(FREObject value) {
        if (value == null) return null;
        try {
            return value.getAsString();
        } catch (Exception e) {
            Utils.log(e.getMessage());
        }
        return null;
    }

    /**
     * Returns null when the text is not a parseable JSON object, so callers must check for it.
     */
    public static Map<String, Object> jsonStringToMap(String jsonStr) {
        try {
            JSONObject jsonObj = toJsonObject(jsonStr);
            return jsonToMap(jsonObj);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject toJsonObject(String aParams) throws JSONException {
        return new JSONObject(aParams);
    }

    /**
     * Each value is read with getString, so numbers and booleans arrive as their text, e.g.
     * {"n":5} maps n to "5"; iteration order then follows the HashMap, not the input.
     */
    public static Map<String, Object> jsonToMap(JSONObject json) throws JSONException {
        Map<String, Object> retMap = new HashMap<>();

        Iterator<String> keys = json.keys();
        while(keys.hasNext()){
            String key = keys.next();
            retMap.put(key, json.getString(key));
        }

        return retMap;
    }
}
