/*
 * Registers the extension's ActionScript-callable functions and forwards Android activity results
 * to the Invite function. The constructor subscribes to the AIR activity wrapper for results.
 * dispose unsubscribes and clears Extension.context, so after disposal no results are forwarded
 * and Utils stops dispatching events.
 */
package com.lorrodex.libs.ane.firebase;

import android.content.Intent;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.lorrodex.libs.ane.firebase.functions.CheckInvite;
import com.lorrodex.libs.ane.firebase.functions.FCMCheckOnCreate;
import com.lorrodex.libs.ane.firebase.functions.FCMGetToken;
import com.lorrodex.libs.ane.firebase.functions.FCMSubscribeToTopic;
import com.lorrodex.libs.ane.firebase.functions.GetAdvertId;
import com.lorrodex.libs.ane.firebase.functions.Init;
import com.lorrodex.libs.ane.firebase.functions.Invite;
import com.lorrodex.libs.ane.firebase.functions.SendAnalyticsEvent;

import java.util.HashMap;
import java.util.Map;

public class ExtensionContext extends FREContext implements ActivityResultCallback {

    /**
     * Request code for the invite flow; results for every code are still forwarded, and Invite
     * decides what to do with each one.
     */
    public static final int REQUEST_INVITE = 0;
    private AndroidActivityWrapper aaw;

    public ExtensionContext() {
        aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
        aaw.addActivityResultListener(this);
        Utils.log("Context created.");
    }

    public void dispose() {
        Extension.context = null;
        if (aaw != null) {
            aaw.removeActivityResultListener(this);
            aaw = null;
        }
        Utils.log("Context disposed.");
    }

    /**
     * The keys are the names ActionScript passes to call, and every request for the map creates
     * new function instances.
     */
    public Map<String, FREFunction> getFunctions() {
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

        functionMap.put("invite", new Invite());
        functionMap.put("init", new Init());
        functionMap.put("checkInvite", new CheckInvite());
        functionMap.put("fcmCheckOnCreate", new FCMCheckOnCreate());
        functionMap.put("fcmGetToken", new FCMGetToken());
        functionMap.put("fcmSubscribeToTopic", new FCMSubscribeToTopic());
        functionMap.put("sendAnalyticsEvent", new SendAnalyticsEvent());
        functionMap.put("getAdvertId", new GetAdvertId());

        return functionMap;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Utils.log("onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode);
        // Invite.instance stays null until an invite function has set it, and until then results
        // are only logged.
        if (Invite.instance == null) {
            return;
        }
        Invite.instance.onActivityResult(requestCode, resultCode, intent);
    }

}
