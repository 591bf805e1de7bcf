/*
 * Static helpers for the extension: logging to logcat that also forwards each message to the main
 * context as a LOGGING status event, event dispatch through that context, JSON merging, and
 * conversion of ActionScript values and JSON strings into Android Bundles. Every event path does
 * nothing while AdPM8Extension.context is null, so messages sent before the main context exists or
 * after dispose reach only logcat.
 */
package com.lorrodex.libs.ane.adpm8;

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

public final class Utils {

  private static final Collection<String> PUBLISH_PERMISSIONS = Arrays.asList("publish_actions");

  public static void log(String message) {
    if (AdPM8Extension.PRINT_LOG) {
      Log.d(AdPM8Extension.TAG, message);
    }
    if (AdPM8Extension.context != null && message != null) {
      // The level is prefixed as one letter, so "ready" arrives as "dready"; logError uses "e" the
      // same way, and the receiver must strip the first character.
      AdPM8Extension.context.dispatchStatusEventAsync("LOGGING", "d"+message);
    }
  }

  public static void logError(String message) {
    if (AdPM8Extension.PRINT_LOG) {
      Log.e(AdPM8Extension.TAG, message);
    }
    if (AdPM8Extension.context != null && message != null) {
      AdPM8Extension.context.dispatchStatusEventAsync("LOGGING", "e"+message);
    }
  }

  @SuppressLint("InlinedApi")
  public static AlertDialog.Builder getStyledAlertDialogBuilder(Context context) {
    // The Material alert theme exists only from API 21; older devices get the default dialog
    // theme.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      return new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
    } else {
      return new AlertDialog.Builder(context);
    }
  }

  public static void dispatchEvent(String name, String message) {
    // A null or empty event name is dropped, while a null or empty message is still sent.
    if (StringIsNullOrEmpty(name)) {
      return;
    }

    if (AdPM8Extension.context != null) {
      AdPM8Extension.context.dispatchStatusEventAsync(name, message);
    }
  }

  public static boolean StringIsNullOrEmpty(String value) {
    return value == null || value.length() == 0;
  }

  public static JSONObject mergeJSONObjects(JSONObject first, JSONObject second) {
    JSONObject jsonObject = new JSONObject();

    try {
      // Keys are copied from first, then from second, so on a clash the second value wins: {a:1}
      // and {a:2,b:3} give {a:2,b:3}. A null argument throws NullPointerException.
      for (JSONObject temp : new JSONObject[]{first, second}) {
        Iterator<String> keys = temp.keys();
        while (keys.hasNext()) {
          String key = keys.next();
          jsonObject.put(key, temp.get(key));
        }
      }

    } catch (JSONException e) {
      throw new RuntimeException("JSON Exception" + e);
    }

    return jsonObject;
  }

  public static Bundle FREObjectsToBundleOfString(FREObject keys,
      FREObject values) {
    Bundle returnValue = new Bundle();
    try {
      // keys and values are read as parallel arrays by index; any failure, such as a shorter
      // values array, ends the loop and returns the pairs copied so far.
      for (long i = 0; i < ((FREArray) keys).getLength(); i++) {
        returnValue
            .putString(
                ((FREArray) keys).getObjectAt(i).getAsString(),
                ((FREArray) values).getObjectAt(i).getAsString()
            );
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    return returnValue;
  }

  public static String FREObjectToString(FREObject str) {
    if (str == null) {
      return null;
    }

    try {
      return str.getAsString();
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Malformed JSON yields null instead of an exception.
   */
  public static Bundle jsonStringToBundle(String jsonStringParams) {
    try {
      JSONObject json = toJsonObject(jsonStringParams);
      return jsonToBundle(json);

    } catch (JSONException e) {
      return null;
    }
  }

  public static JSONObject toJsonObject(String jsonString) throws JSONException {
    return new JSONObject(jsonString);
  }

  public static Bundle jsonToBundle(JSONObject json) throws JSONException {
    Bundle bundle = new Bundle();
    Iterator<String> iter = json.keys();
    while (iter.hasNext()) {
      String key = iter.next();
      // getString stores numbers and booleans as their string form.
      String value = json.getString(key);
      bundle.putString(key, value);
    }
    return bundle;
  }

}
