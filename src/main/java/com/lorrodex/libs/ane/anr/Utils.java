/*
 * Shared helpers for the ANR extension: logging to logcat and to the ActionScript side through the
 * live context, converting FRE values to Java types with fallbacks instead of exceptions, and
 * turning JSON or FRE arrays into string Bundles.
 */
package com.lorrodex.libs.ane.anr;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class Utils
{
    public static void log(String text) {
        if (ANRErrorExtension.PRINT_LOG) {
            Log.d(ANRErrorExtension.TAG, text);
        }
        // Events go out only while a context exists; the message is sent under the LOGGING code
        // with a "d" prefix so the receiver can tell it from errors, which use "e".
        if ((ANRErrorExtension._context != null) && (text != null)) {
            ANRErrorExtension._context.dispatchStatusEventAsync("LOGGING", "d" + text);
        }
    }

    public static void logError(String text) {
        if (ANRErrorExtension.PRINT_LOG) {
            Log.e(ANRErrorExtension.TAG, text);
        }
        if ((ANRErrorExtension._context != null) && (text != null)) {
            ANRErrorExtension._context.dispatchStatusEventAsync("LOGGING", "e" + text);
        }
    }

    @SuppressLint({"InlinedApi"})
    public static AlertDialog.Builder getStyledAlertDialogBuilder(Context context) {
        // API 21 and later get the Material light alert theme; older devices fall back to the
        // default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        }
        return new AlertDialog.Builder(context);
    }

    public static boolean StringIsNullOrEmpty(String value) {
        return (value == null) || (value.length() == 0);
    }

    /**
     * Keys of json2 are copied after json1, so on a duplicate key json2's value wins; both
     * arguments must be non-null.
     */
    public static JSONObject mergeJSONObjects(JSONObject json1, JSONObject json2) {
        JSONObject mergedJSON = new JSONObject();
        try {
            for (JSONObject obj : new JSONObject[]{json1, json2}) {
                Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    mergedJSON.put(key, obj.get(key));
                }
            }
        } catch (JSONException e) {
            throw new RuntimeException("JSON Exception" + e);
        }
        return mergedJSON;
    }

    /**
     * Pairs keys[i] with values[i] for each index of keys, so values must be at least as long; any
     * failure stops the loop and the partly filled bundle is returned.
     */
    public static Bundle FREObjectsToBundleOfString(FREObject keys, FREObject values) {
        Bundle bundle = new Bundle();
        try {
            for (long i = 0; i < ((FREArray) keys).getLength(); i++) {
                bundle.putString(((FREArray) keys).getObjectAt(i).getAsString(), ((FREArray) values).getObjectAt(i).getAsString());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * Null stands for both a null argument and a failed conversion.
     */
    public static String FREObjectToString(FREObject obj) {
        if (obj == null) {
            return null;
        }
        try {
            return obj.getAsString();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns -1 for a null or unconvertible object, so callers cannot tell it from a real -1.
     */
    public static int FREObjectToInt(FREObject obj) {
        if (obj == null) {
            return -1;
        }
        try {
            return obj.getAsInt();
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * False doubles as the fallback for null or unconvertible input.
     */
    public static boolean FREObjectToBool(FREObject obj) {
        if (obj == null) {
            return false;
        }
        try {
            return obj.getAsBool();
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns null when the text is not a valid JSON object.
     */
    public static Bundle jsonStringToBundle(String json) {
        try {
            return jsonToBundle(toJsonObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject toJsonObject(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static Bundle jsonToBundle(JSONObject json) throws JSONException {
        Bundle bundle = new Bundle();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            bundle.putString(key, json.getString(key));
        }
        return bundle;
    }

    private static final Collection<String> PUBLISH_PERMISSIONS = Arrays.asList("publish_actions");
}
