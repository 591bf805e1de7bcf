/*
 * Builds small JSON payloads for status events sent back to the AIR side: an error object keyed
 * "error", or a status object keyed "status" with an optional "statusInfo". JSON exceptions are
 * printed and swallowed, so each method still returns an object, possibly without the field.
 */
package com.lorrodex.libs.ane.support;

import org.json.JSONException;
import org.json.JSONObject;

public class EventUtils {

    private static final String ERROR = "error";
    private static final String STATUS = "status";
    private static final String STATUSINFO = "statusInfo";
    /**
     * STATUS_ERROR reuses the "error" text, so an error status reads {"status":"error"}.
     */
    public static final String STATUS_ERROR = ERROR;
    public static final String STATUS_OK = "ok";
    public static final String STATUS_CANCELED = "canceled";
    public static final String SOME_SETTING_RECEIVED = "SOME_SETTING_RECEIVED";

    public static JSONObject makeJsonError(String aMsg) {
        JSONObject json = new JSONObject();
        try {
            json.put(ERROR, aMsg);
        } catch (JSONException aException) {
            aException.printStackTrace();
        }
        return json;
    }

    public static JSONObject makeJsonError(Exception aException) {
        return makeJsonError(aException.getMessage());
    }

    public static JSONObject makeJsonStatus(String aStatus) {
        JSONObject json = new JSONObject();
        try {
            json.put(STATUS, aStatus);
        } catch (JSONException aException) {
            aException.printStackTrace();
        }
        return json;
    }

    /**
     * For example makeJsonStatus("error", "timeout") gives
     * {"status":"error","statusInfo":"timeout"}; a null info leaves only the status key.
     */
    public static JSONObject makeJsonStatus(String aStatus, String aStatusInfo) {
        JSONObject json = makeJsonStatus(aStatus);
        try {
            if (aStatusInfo != null) {
                json.put(STATUSINFO, aStatusInfo);
            }
        } catch (JSONException aException) {
            aException.printStackTrace();
        }
        return json;
    }
}
