/*
 * Hands an app-share request off to AppShareActivity. The message, image URL, link URL, link title
 * and callback name are read from the arguments and passed on as intent extras, and the AIR
 * activity then starts that activity. The function returns null at once, so any share result for
 * the callback is left to AppShareActivity. Failures in reading the arguments or in starting the
 * activity are reported here as an "error" status.
 */
package com.lorrodex.libs.ane.vkontakte.functions;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.vkontakte.EventUtils;
import com.lorrodex.libs.ane.vkontakte.Utils;
import com.lorrodex.libs.ane.vkontakte.activities.AppShareActivity;

import org.json.JSONObject;

public class FunctionAppShare implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        Utils.log("AppShare");

        if (!Utils.checkInitialized())
            return null;

        String callback = null;
        String appMessage = null;
        String appImageUrl = null;
        String appLinkUrl = null;
        String appLinkTitle = null;
        try {
            appMessage = args[0].getAsString();
            appImageUrl = args[1].getAsString();
            appLinkUrl = args[2].getAsString();
            appLinkTitle = args[3].getAsString();
            // The callback is read last, so a failure on any earlier argument leaves it null and
            // nothing is dispatched.
            callback = args[4].getAsString();
        } catch (Exception e) {
            if (!Utils.StringIsNullOrEmpty(callback)) {
                JSONObject json = EventUtils.makeJsonStatus("error", e.getMessage());
                Utils.dispatchEvent(callback, json.toString());
            }
            return null;
        }

        try {
            // The intent is built from the application context but started from the current
            // activity, and AppShareActivity can only find each value under these exact extra
            // keys.
            Intent intent = new Intent(context.getActivity().getApplicationContext(), AppShareActivity.class);
            intent.putExtra("callback", callback);
            intent.putExtra("appMessage", appMessage);
            intent.putExtra("appImageUrl", appImageUrl);
            intent.putExtra("appLinkUrl", appLinkUrl);
            intent.putExtra("appLinkTitle", appLinkTitle);
            context.getActivity().startActivity(intent);
        } catch (Exception e) {
            if (!Utils.StringIsNullOrEmpty(callback)) {
                JSONObject json = EventUtils.makeJsonStatus("error", e.getMessage());
                Utils.dispatchEvent(callback, json.toString());
            }
            // A failure to start the activity is logged as well as dispatched, so it still leaves
            // a trace when no callback was given.
            Utils.log(e.getMessage());
            e.printStackTrace();
        }

        return null;
    }

}
