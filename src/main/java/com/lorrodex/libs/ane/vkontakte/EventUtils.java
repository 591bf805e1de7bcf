/*
 * Builds the small JSON payloads sent to the AIR side: a status object with optional info, or an
 * error object. If a put fails, the failure is printed and the partial object is still returned.
 */
package com.lorrodex.libs.ane.vkontakte;

import org.json.JSONException;
import org.json.JSONObject;

public class EventUtils {

	public static final String STATUS_CANCELED = "canceled";
	public static final String STATUS_OK = "ok";
	public static final String NOT_INITIALIZED = "not_initialized";
	public static final String STATUS_ERROR = "error";
	/**
	 * STATUS_ERROR is a status value, while ERROR is a key name; both hold the same text.
	 */
	private static final String ERROR = "error";
	
	private static final String STATUS = "status";
	private static final String STATUSINFO = "statusInfo";

	public static JSONObject makeJsonError(String errorMessage){
		JSONObject errorJson = new JSONObject();
		try {
			errorJson.put(ERROR, errorMessage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return errorJson;
	}

	public static JSONObject makeJsonError(Exception e){
		return makeJsonError(e.getMessage());
	}

	public static JSONObject makeJsonStatus(String status){
		JSONObject statusJson = new JSONObject();
		try {
			statusJson.put(STATUS, status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return statusJson;
	}

	/**
	 * Example: ("error", "User not logined") gives {"status":"error","statusInfo":"User not
	 * logined"}. A null message leaves statusInfo out.
	 */
	public static JSONObject makeJsonStatus(String status, String message){
		JSONObject statusJson = makeJsonStatus(status);
		try {
			if (message != null){
				statusJson.put(STATUSINFO, message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return statusJson;
	}
}
