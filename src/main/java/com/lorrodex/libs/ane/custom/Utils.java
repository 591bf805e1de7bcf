/*
 * Shared helpers for the extension. log and logError write to logcat when PRINT_LOG is on, and
 * forward the message to ActionScript as a "LOGGING" status event through the static context
 * stored by AirCustomPM8Extension. dispatchEvent sends other events through the same context. The
 * class also keeps a loaded flag, makes alert dialog builders, and turns FREObjects and JSON text
 * into Java values.
 */
package com.lorrodex.libs.ane.custom;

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

public final class Utils {
	private static Boolean _isLoaded = false;
    public static WebViewClient webViewClient;

    public static void log(String msg) {
        if (AirCustomPM8Extension.PRINT_LOG) {
            Log.d(AirCustomPM8Extension.TAG, msg);
        }
        // Events are sent only while a context exists, and a level letter is prefixed to the
        // message, so "x" arrives as "dx" here and as "ex" from logError.
        if (AirCustomPM8Extension.context != null && msg != null) {
        	AirCustomPM8Extension.context.dispatchStatusEventAsync("LOGGING", "d" + msg);
        }
    }

    public static void logError(String msg) {
        if (AirCustomPM8Extension.PRINT_LOG) {
            Log.e(AirCustomPM8Extension.TAG, msg);
        }
        if (AirCustomPM8Extension.context != null && msg != null) {
        	AirCustomPM8Extension.context.dispatchStatusEventAsync("LOGGING", "e" + msg);
        }
    }

    @SuppressLint("InlinedApi")
	public static AlertDialog.Builder getStyledAlertDialogBuilder(Context context) {
		// From Lollipop on, the Material light alert theme is applied; older versions get the
		// default dialog theme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			return new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
		}
		return new AlertDialog.Builder(context);
	}

    public static void dispatchEvent(String eventId, String statusInfo) {
        // A null or empty event id is dropped silently, as is every event while no context exists.
        if (StringIsNullOrEmpty(eventId)) {
            return;
        }
        if (AirCustomPM8Extension.context != null) {
        	AirCustomPM8Extension.context.dispatchStatusEventAsync(eventId, statusInfo);
        }
    }

    public static Boolean isAdLoaded() {
        return _isLoaded;
    }
    
    public static void setLoaded(Boolean isLoaded) {
    	_isLoaded = isLoaded;
    }
    
    public static boolean StringIsNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }
    
    /**
     * Returns null for null input or when conversion fails. The failure message goes through log,
     * which may itself dispatch a "LOGGING" event.
     */
    public static String FREObjectToString(FREObject fObject) {
        if (fObject == null) {
            return null;
        }
        String outStr = null;
        try {
            outStr = fObject.getAsString();
        } catch (Exception e) {
            log(e.getMessage());
        }

        return outStr;
    }

    public static Map<String, Object> jsonStringToMap(String jsonString) {
        try {
            // Returns null when the text is not a valid JSON object.
            return jsonToMap(toJsonObject(jsonString));
        } catch (JSONException e) {
            return null;
        }
    }
    
    public static JSONObject toJsonObject(String jsonString) throws JSONException {
        return new JSONObject(jsonString);
    }
    
    public static Map<String, Object> jsonToMap(JSONObject json) throws JSONException {
        Map<String, Object> retMap = new HashMap<String, Object>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // getString coerces each value to text, so {"a":1,"b":true} becomes a map of "1" and
            // "true". Nested objects and arrays become their JSON text.
            retMap.put(key, json.getString(key));
        }
        return retMap;
    }
}
