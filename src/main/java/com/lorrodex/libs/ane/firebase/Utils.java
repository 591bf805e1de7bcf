/*
 * Static helpers shared by the extension: logging that goes both to logcat and to ActionScript,
 * event dispatch through Extension.context, JSON and Bundle conversions, reading FREObjects, and a
 * background lookup of the advertising id. Each path that reaches ActionScript checks
 * Extension.context first, so after dispose these helpers only write to logcat.
 */
package com.lorrodex.libs.ane.firebase;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREObject;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final public class Utils {

    /**
     * The text also goes to ActionScript as a LOGGING status event prefixed with its level letter:
     * "d" here and "e" in logError, so "Init done" arrives as "dInit done". Null text is never
     * dispatched.
     */
    public static void log(String text) {
        if (Extension.PRINT_LOG) {
            Log.d(Extension.TAG, text);
        }
        if (Extension.context != null && text != null) {
            Extension.context.dispatchStatusEventAsync("LOGGING", "d" + text);
        }
    }

    public static void logError(String text) {
        if (Extension.PRINT_LOG) {
            Log.e(Extension.TAG, text);
        }
        if (Extension.context != null && text != null) {
            Extension.context.dispatchStatusEventAsync("LOGGING", "e" + text);
        }
    }

    // SETS DIALOG STYLE
    @SuppressLint("InlinedApi")
    public static AlertDialog.Builder getStyledAlertDialogBuilder(Context context) {
        // Lollipop and later get the Material light alert theme; older versions use the default
        // dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        else
            return new AlertDialog.Builder(context);
    }

    public static void dispatchEvent(String eventName, String eventData) {
        // Events with a null or empty name are dropped before they are logged.
        if (StringIsNullOrEmpty(eventName)) return;
        log("dispatchEvent " + eventName);
        log("dispatchEventData " + eventData);
        if (Extension.context != null)
            Extension.context.dispatchStatusEventAsync(eventName, eventData);
    }

    public static boolean StringIsNullOrEmpty(String tested_string) {
        return (tested_string == null || tested_string.length() == 0);
    }


    /**
     * A null json starts a fresh object, so callers should keep the returned reference; a failed
     * put is logged and the object is returned unchanged.
     */
    public static JSONObject addToJson(JSONObject json, String key, Object value) {
        try {
            if (json == null) {
                json = new JSONObject();
            }
            json.put(key, value);
        } catch (Exception e) {
            logError("JSON Exception" + e);
        }
        return json;
    }

    /**
     * Keys from json2 overwrite equal keys from json1, so {"a":1,"b":2} and {"b":3} give
     * {"a":1,"b":3}; a null argument throws NullPointerException from keys().
     */
    public static JSONObject mergeJSONObjects(JSONObject json1, JSONObject json2) {
        JSONObject mergedJSON = new JSONObject();
        try {
            JSONObject[] jsonObjs = new JSONObject[]{json1, json2};
            for (JSONObject jsonObj : jsonObjs) {
                Iterator<String> it = jsonObj.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    mergedJSON.put(key, jsonObj.get(key));
                }
            }

        } catch (JSONException e) {
            throw new RuntimeException("JSON Exception" + e);
        }
        return mergedJSON;
    }


    /**
     * Reads the advertising id on a background thread, then shows it in a short toast from
     * onPostExecute; when the lookup fails, adInfo stays null and the id handed to the toast is
     * null.
     */
    public static void getAdId(final Context context){
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                AdvertisingIdClient.Info adInfo = null;
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                String id = null;
                try {
                    id = adInfo.getId();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                return id;
            }

            @Override
            protected void onPostExecute(String adId) {
                Toast.makeText(context, adId, Toast.LENGTH_SHORT).show();
            }

        }.execute();
    }

    /**
     * Pairs keys[i] with values[i] as strings, looping over the length of keys. Any failure ends
     * the loop, and the pairs added so far are returned.
     */
    public static Bundle FREObjectsToBundleOfString(FREObject keys, FREObject values) {

        Bundle bundle = new Bundle();
        try {
            for(long i = 0; i < ((FREArray)keys).getLength(); i++){
                bundle.putString(((FREArray)keys).getObjectAt(i).getAsString(), ((FREArray)values).getObjectAt(i).getAsString());
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return bundle;
    }

    /**
     * Returns null for a null object or for one that cannot be read as a string.
     */
    public static String FREObjectToString(FREObject object) {
        if (object == null) return null;
        String result;

        try {
            result = object.getAsString();
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Returns null when the text is not valid JSON.
     */
    public static Bundle jsonStringToBundle(String json) {
        Bundle response;

        try {
            response = jsonToBundle(toJsonObject(json));
        } catch (JSONException je) {
            response = null;
        }

        return response;
    }

    public static JSONObject toJsonObject(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static Bundle jsonToBundle(JSONObject jsonObject) throws JSONException {
        Bundle response = new Bundle();

        Iterator<String> keysItr = jsonObject.keys();
        while(keysItr.hasNext()) {
            String key = keysItr.next();
            // Android's getString coerces non-string values to text, so 5 becomes "5" and a nested
            // object becomes its JSON text.
            String value = jsonObject.getString(key);
            response.putString(key, value);

        }

        return response;
    }

}
