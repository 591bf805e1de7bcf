/*
 * Builds small JSON objects that report an error message or a status with optional extra info.
 */
package com.lorrodex.libs.ane.audienceNetwork;

import org.json.JSONException;
import org.json.JSONObject;

public class EventUtils
{
	// Статусы:
	public static final String	NOT_INITIALIZED	= "not_initialized";

	private static final String	ERROR			= "error";
	private static final String	STATUS			= "status";
	private static final String	STATUSINFO		= "statusInfo";

	public static final String	STATUS_OK		= "ok";
	/**
	 * Same string as the private ERROR key, so a STATUS_ERROR status reads "error".
	 */
	public static final String	STATUS_ERROR	= "error";
	public static final String	STATUS_CANCELED	= "canceled";

	public static JSONObject makeJsonError(String message)
	{
		JSONObject result = new JSONObject();
		try {
			// With a null message org.json stores nothing, so the result is an empty object.
			result.put(ERROR, message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static JSONObject makeJsonError(Exception e)
	{
		return makeJsonError(e.getMessage());
	}

	public static JSONObject makeJsonStatus(String status)
	{
		JSONObject result = new JSONObject();
		try {
			result.put(STATUS, status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Adds statusInfo only when it is non-null: ("ok", "x") gives {"status":"ok","statusInfo":"x"}
	 * and ("ok", null) gives {"status":"ok"}.
	 */
	public static JSONObject makeJsonStatus(String status, String statusInfo)
	{
		JSONObject result = makeJsonStatus(status);
		if (statusInfo != null) {
			try {
				result.put(STATUSINFO, statusInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

}
