/*
 * Receives new messaging tokens and forwards each one to ActionScript as a fcm_token_refresh event
 * whose JSON holds status "ok" and the token. Any failure while building or dispatching the event
 * is logged instead of thrown.
 */
package com.lorrodex.libs.ane.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.json.JSONObject;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {



    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        JSONObject data;
        try {
            Utils.log("Refreshed token: " + s);
            data = EventUtils.makeJsonStatus(EventUtils.STATUS_OK);
            Utils.addToJson(data, "token", s);
            Utils.dispatchEvent(Extension.EVENT_FCM_TOKEN_REFRESH, data.toString());
        } catch (Exception e) {
            Utils.logError("onTokenRefresh error " + e.getMessage());
        }
    }
}
