/*
 * Builds small JSON payloads for events: an error object under the key "error", or a status object
 * under "status" with an optional "statusInfo". A JSONException from put is printed and swallowed,
 * so each method returns an object even if the key could not be stored.
 */
package com.lorrodex.libs.ane.adpm8;

import org.json.JSONException;
import org.json.JSONObject;

public class EventUtils {

  private static final String ERROR = "error";

  /**
   * STATUS_ERROR has the same text as the private ERROR key, but it is a status value, not a key.
   */
  public static final String STATUS_OK = "ok";
  public static final String STATUS_ERROR = "error";
  public static final String STATUS_CANCELED = "canceled";
  public static final String NOT_INITIALIZED = "not_initialized";

  private static final String STATUS = "status";
  private static final String STATUSINFO = "statusInfo";

  public static JSONObject makeJsonError(String message) {
    JSONObject returnObj = new JSONObject();
    try {
      returnObj.put(ERROR, message);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return returnObj;
  }

  public static JSONObject makeJsonError(Exception e) {
    return makeJsonError(e.getMessage());
  }

  public static JSONObject makeJsonStatus(String status) {
    JSONObject returnObj = new JSONObject();
    try {
      returnObj.put(STATUS, status);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return returnObj;
  }

  public static JSONObject makeJsonStatus(String status, String statusInfo) {
    JSONObject returnObj = makeJsonStatus(status);
    // A null statusInfo leaves the key out rather than storing null.
    if (statusInfo != null) {
      try {
        returnObj.put(STATUSINFO, statusInfo);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return returnObj;
  }


}
