/*
 * Static helpers used across the extension. They build alert dialog builders, send status events
 * through the static Extension.context, turn FREObject arguments into strings or Bundles, and
 * merge or flatten org.json objects. They keep no state of their own, and dispatchEvent reads
 * Extension.context afresh on each call.
 */
package com.midedor.nativeExtensions;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Util class containing helper methods used by the extension
 */
public final class Utils {

  private static final Collection<String> PUBLISH_PERMISSIONS = Arrays.asList("publish_actions");

  /**
   * Get an alert dialog builder, material styled when available
   * @return alert dialog builder with a material style on API 21+
   */
  @SuppressLint("InlinedApi")
  public static AlertDialog.Builder getStyledAlertDialogBuilder(final Context context) {
    AlertDialog.Builder builder = null;
    // API 21 and above get the Material light alert theme, and older devices get the default
    // dialog theme.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
    } else {
      builder = new AlertDialog.Builder(context);
    }
    return builder;
  }

  /**
   * Dispatch an event ID on ANE context
   * @param eventId event id to dispatch
   * @param stringData optional data, may be null
   */
  public static void dispatchEvent(final String eventId, final String stringData) {
    // An empty or null id sends nothing, and any exception from the dispatch is swallowed, so
    // callers never see a failure.
    try {
      if (StringIsNullOrEmpty(eventId)) {
        return;
      }

      if (Extension.context != null) {
        Extension.context.dispatchStatusEventAsync(eventId, stringData);
      }
    } catch (Exception e) {
      // do nothing
    }
  }

  /**
   * @return true if string is null or empty, otherwise false
   */
  public static boolean StringIsNullOrEmpty(final String stringToTest) {
    return stringToTest == null || stringToTest.length() == 0;
  }

  public static JSONObject mergeJSONObjects(JSONObject json1, JSONObject json2) {
    try {
      JSONObject[] objs = {json1, json2};
      JSONObject json = new JSONObject();

      // json2 is copied after json1, so on a duplicate key json2's value wins: {a:1} merged with
      // {a:2} gives {a:2}. A null argument throws NullPointerException, which is not caught here.
      for (JSONObject obj : objs) {
        Iterator<String> it = obj.keys();
        while (it.hasNext()) {
          String key = it.next();
          json.put(key, obj.get(key));
        }
      }

      return json;

    } catch (JSONException e) {
      // Rethrown unchecked, so callers need no throws clause.
      throw new RuntimeException("JSON Exception" + e);
    }
  }

  public static Bundle FREObjectsToBundleOfString(FREObject keys, FREObject values) {
    Bundle params = new Bundle();
    try {
      // Pairs keys[i] with values[i] by index over the length of keys. An exception, such as
      // values being shorter than keys, ends the loop, and the pairs added so far are still
      // returned.
      for(long i=0;i<((FREArray)keys).getLength();i++)
      {
        params.putString(((FREArray)keys).getObjectAt(i).getAsString(),((FREArray)values).getObjectAt(i).getAsString());
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    return params;
  }

  public static String FREObjectToString(FREObject obj) {
    String result = null;
    // Returns null both for a null object and when string conversion throws.
    if(obj == null) {
      return result;
    }
    try {
      result = obj.getAsString();
    } catch (Exception e) {

    }
    return result;
  }

  public static Map<String, Object> jsonStringToMap(String jsonString) {
    try {
      // Malformed JSON yields null instead of an exception.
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

    final Iterator<String> keys = json.keys();
    while (keys.hasNext()) {
      final String key = keys.next();
      // getString turns each value into its string form, so {"n":5} maps n to "5", and nested
      // objects become JSON text rather than maps.
      retMap.put(key, json.getString(key));
    }

    return retMap;
  }
}
