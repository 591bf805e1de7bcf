/*
 * Helpers shared by the extension: logging that also forwards lines to ActionScript, status event
 * dispatch through the static main context, and conversions between JSON, FREObject values and
 * Android Bundles. Every dispatch does nothing until AudienceNetworkExtension.context has been
 * set.
 */
package com.lorrodex.libs.ane.audienceNetwork;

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

@SuppressWarnings({ "deprecation", "unchecked", "rawtypes" })
public final class Utils
{
	private final static Collection<String> PUBLISH_PERMISSIONS = Arrays.asList("publish_actions");

	/**
	 * Отображение информационных сообщений
	 * 
	 * @param text
	 *            - текст сообщения
	 */
	public static void log(String text)
	{
		if (AudienceNetworkExtension.PRINT_LOG) {
			Log.d(AudienceNetworkExtension.TAG, text);
		}
		if (AudienceNetworkExtension.context != null && text != null) {
			// The "d" prefix here and "e" in logError tell the receiver of the LOGGING event the
			// level, e.g. "dloaded".
			AudienceNetworkExtension.context.dispatchStatusEventAsync("LOGGING", "d" + text);
		}
	}

	/**
	 * Отображение сообщений об ошибках
	 * 
	 * @param text
	 *            - текст сообщения
	 */
	public static void logError(String text)
	{
		if (AudienceNetworkExtension.PRINT_LOG) {
			Log.e(AudienceNetworkExtension.TAG, text);
		}
		if (AudienceNetworkExtension.context != null && text != null) {
			AudienceNetworkExtension.context.dispatchStatusEventAsync("LOGGING", "e" + text);
		}
	}

	@SuppressLint("InlinedApi")
	public static AlertDialog.Builder getStyledAlertDialogBuilder(Context context)
	{
		// From API 21 the builder uses the Material light alert dialog theme; older versions get
		// the default theme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			return new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
		} else {
			return new AlertDialog.Builder(context);
		}
	}

	/**
	 * Dispatches a status event to the extension context, if any.
	 */
	public static void dispatchEvent(String event, String message)
	{
		// A null or empty event name is dropped before the context is checked.
		if (StringIsNullOrEmpty(event)) return;

		if (AudienceNetworkExtension.context != null) {
			AudienceNetworkExtension.context.dispatchStatusEventAsync(event, message);
		}
	}

	public static boolean StringIsNullOrEmpty(String text)
	{
		if (text == null) return true;
		return text.length() == 0;
	}

	// Copies json1 and then json2 into a new object, so json2 wins on shared keys: {"a":1} and
	// {"a":2,"b":3} give {"a":2,"b":3}. Both arguments must be non-null, since keys() is called on
	// each.
	public static JSONObject mergeJSONObjects(JSONObject json1, JSONObject json2)
	{
		JSONObject mergedJSON = new JSONObject();
		try {
			JSONObject[] sources = new JSONObject[] { json1, json2 };
			for (JSONObject source : sources) {
				Iterator<String> keys = source.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					mergedJSON.put(key, source.get(key));
				}
			}

		} catch (JSONException e) {
			// JSON errors are rethrown unchecked, so callers need no throws clause.
			throw new RuntimeException("JSON Exception" + e);
		}
		return mergedJSON;
	}

	// Pairs the i-th key with the i-th value and counts by the keys array. Any failure, such as a
	// shorter values array, ends the loop and returns the pairs added so far.
	public static Bundle FREObjectsToBundleOfString(FREObject keysFre, FREObject valuesFre)
	{
		Bundle bundle = new Bundle();
		try {
			for (long i = 0; i < ((FREArray) keysFre).getLength(); i++)
				bundle.putString(((FREArray) keysFre).getObjectAt(i).getAsString(),
						((FREArray) valuesFre).getObjectAt(i).getAsString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bundle;
	}

	// Returns null both for a null object and for one that cannot be read as a string.
	public static String FREObjectToString(FREObject object)
	{
		if (object == null) return null;
		try {
			return object.getAsString();
		} catch (Exception e) {
		}
		return null;
	}

	// Returns null when the text is not a valid JSON object.
	public static Bundle jsonStringToBundle(String jsonString)
	{
		try {
			return jsonToBundle(toJsonObject(jsonString));
		} catch (JSONException e) {
			return null;
		}
	}

	public static JSONObject toJsonObject(String jsonString) throws JSONException
	{
		return new JSONObject(jsonString);
	}

	public static Bundle jsonToBundle(JSONObject json) throws JSONException
	{
		Bundle bundle = new Bundle();
		Iterator<String> iter = json.keys();
		while (iter.hasNext()) {
			String key = iter.next();
			// getString turns non-string values into text, so {"n":5} stores "5".
			String value = json.getString(key);

			bundle.putString(key, value);
		}

		return bundle;
	}

}
