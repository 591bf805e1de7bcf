/*
 * Builds one-level JSON objects that describe an error or a status, ready to be sent as event
 * payloads.
 */
package com.lorrodex.libs.ane.anr;

import org.json.JSONException;
import org.json.JSONObject;

public class EventUtils {
    private static final String STATUS = "status";
    private static final String ERROR = "error";
    private static final String STATUSINFO = "statusInfo";

    public static final String STATUS_ERROR = "error";
    public static final String STATUS_OK = "ok";
    public static final String STATUS_CANCELED = "canceled";
    public static final String NOT_INITIALIZED = "not_initialized";

    /**
     * Builds small JSON payloads for events.
     * Format: {"error":"ERROR_TEXT"} ;  {"status":"STATUS","statusInfo":"STATUS_INFO"}
     */

    public static JSONObject makeJsonError(String err)
    {
        JSONObject json = new JSONObject();

        // If put throws, the stack trace is printed and the object is still returned, without the
        // error key.
        try {
            json.put(ERROR, err);
        }
        catch (JSONException je) {
            je.printStackTrace();
        }
        return json;
    }

    /**
     * Uses only the exception message; when it is null, JSONObject.put removes the key and the
     * result is an empty object.
     */
    public static JSONObject makeJsonError(Exception e)
    {
        return makeJsonError(e.getMessage());
    }

    public static JSONObject makeJsonStatus (String stat)
    {
        JSONObject json = new JSONObject();
        try {
            json.put(STATUS, stat);
        }
        catch (JSONException je) {
            je.printStackTrace();
        }
        return json;
    }

    /**
     * Example: ("ok", "done") gives {"status":"ok","statusInfo":"done"}; a null statInfo leaves
     * only the status key.
     */
    public static JSONObject makeJsonStatus (String stat, String statInfo)
    {
        JSONObject json = makeJsonStatus(stat);
        try {
            if (statInfo != null)
                json.put(STATUSINFO, statInfo);
        }
        catch (JSONException je) {
            je.printStackTrace();
        }
        return json;
    }
}
