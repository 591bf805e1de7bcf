/*
 * Builds small JSONObject payloads for events. makeJsonError puts a message under "error", and
 * makeJsonStatus puts a status such as one of the STATUS_ constants under "status", adding
 * "statusInfo" when info is given.
 */
package com.lorrodex.libs.ane.custom;

import org.json.JSONException;
import org.json.JSONObject;

public class EventUtils {	
	public static final String STATUS_OK = "ok";
	public static final String STATUS_ERROR = "error";
	public static final String STATUS_CANCELED = "canceled";
	
	private static final String ERROR = "error";
	private static final String STATUS = "status";
	private static final String STATUSINFO = "statusInfo";
	
	public static final String SOME_SETTING_RECEIVED = "SOME_SETTING_RECEIVED";

	public static JSONObject makeJsonError(String description) {
		JSONObject jsonEvent = new JSONObject();
		try {
			// JSONException is caught and printed, so an object is returned even if the put
			// failed.
			jsonEvent.put(ERROR, description);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonEvent;
	}

	public static JSONObject makeJsonError(Exception e) {
		// An exception with no message gives an empty object, because putting a null value stores
		// nothing.
		return makeJsonError(e.getMessage());
	}

	public static JSONObject makeJsonStatus(String status) {
		JSONObject json = new JSONObject();
		try {
			json.put(STATUS, status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public static JSONObject makeJsonStatus(String status, String statusInfo) {
		JSONObject json = makeJsonStatus(status);
		// Null info is skipped, so makeJsonStatus("ok", null) gives {"status":"ok"} with no
		// statusInfo key.
		if (statusInfo != null) {
			try {
				json.put(STATUSINFO, statusInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}
}
