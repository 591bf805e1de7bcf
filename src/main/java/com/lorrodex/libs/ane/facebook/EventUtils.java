/*
 * Builds the small JSON payloads used as status event values: either an object holding an error
 * message, or a status string with optional extra info. A JSONException from put is only printed,
 * so each method still returns an object, possibly without the key.
 */
package com.lorrodex.libs.ane.facebook;

import org.json.JSONException;
import org.json.JSONObject;

public class EventUtils {


    public final static String NOT_INITIALIZED = "not_initialized";

    public final static String STATUS_OK = "ok";
    public final static String STATUS_ERROR = "error";
    public final static String STATUS_CANCELED = "canceled";

    private final static String STATUSINFO = "statusInfo";
    private final static String STATUS = "status";
    private final static String ERROR = "error";

    public static JSONObject makeJsonError(String errstr){
        JSONObject objStatus = new JSONObject();
        try {
            objStatus.put(ERROR,errstr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objStatus;
    }

    /**
     * A null exception message yields an object with no error key, because JSONObject.put with a
     * null value stores nothing.
     */
    public static JSONObject makeJsonError(Exception e){
        return  EventUtils.makeJsonError(e.getMessage());
    }

    public static JSONObject makeJsonStatus(String statusVal){
        JSONObject objStatus = new JSONObject();
        try {
            objStatus.put(STATUS, statusVal);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return objStatus;
    }

    public static JSONObject makeJsonStatus(String statusVal,String info){
        JSONObject objStatus = EventUtils.makeJsonStatus(statusVal);
        // Example: makeJsonStatus("error", "User not logined") gives
        // {"status":"error","statusInfo":"User not logined"}. With null info, only the status key
        // is set.
        if (info!=null) {
            try {
                objStatus.put(STATUSINFO, info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return objStatus;
    }
}
