/*
 * Builds small JSON payloads for events sent to ActionScript: an object with an error key, or a
 * status key with an optional statusInfo. Each helper starts a new JSONObject and logs a
 * JSONException instead of throwing it, so callers always get an object back.
 */
package com.lorrodex.libs.ane.firebase;

import org.json.JSONException;
import org.json.JSONObject;

public class EventUtils {

    // Event Constants
    public static final String STATUS_OK = "ok";
    public static final String STATUS_ERROR = "error";
    public static final String STATUS_CANCELED = "canceled";

    public static final String NOT_INITIALIZED = "not_initialized";

    // Keys
    private static final String STATUS = "status";
    private static final String ERROR = "error";
    private static final String STATUSINFO = "statusInfo";

    public static JSONObject makeJsonError(String text) {
        JSONObject data = new JSONObject();
        try {
            data.put(ERROR, text);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return data;
    }

    public static JSONObject makeJsonError(Exception e) {
        // The exception's message, which may be null, becomes the error text.
        return makeJsonError(e.getMessage());
    }

    public static JSONObject makeJsonStatus(String status) {
        JSONObject data = new JSONObject();
        try {
            data.put(STATUS, status);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return data;
    }

    public static JSONObject makeJsonStatus(String status, String statusInfo) {
        JSONObject data = makeJsonStatus(status);
        // A null statusInfo leaves that key out, so the result is just {"status": status}.
        if (statusInfo != null) {
            try {
                data.put(STATUSINFO, statusInfo);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return data;
    }

}
