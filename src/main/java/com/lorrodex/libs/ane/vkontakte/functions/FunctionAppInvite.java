/*
 * Sends an app invite to each of several VK users as one batch of apps.sendRequest calls, then
 * reports the outcome to the AIR side as a status event. The recipients arrive as a
 * comma-separated string, followed by the invite text and a callback name. One request is built
 * per recipient and the batch runs asynchronously, so the function returns null at once and the
 * listener later dispatches "ok" or "canceled".
 */
package com.lorrodex.libs.ane.vkontakte.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.vkontakte.EventUtils;
import com.lorrodex.libs.ane.vkontakte.Utils;
import com.vk.sdk.api.VKBatchRequest;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public class FunctionAppInvite implements FREFunction {

    @Override
    public FREObject call(final FREContext context, FREObject[] args) {
        Utils.log("AppInvite");

        // Without an initialized SDK nothing is sent and no event is dispatched, because no
        // callback has been read yet.
        if (!Utils.checkInitialized())
            return null;

        List<String> recipients;
        String text;
        VKRequest[] requests;
        // Starts as null so the catch block can tell whether the callback argument was read before
        // the failure.
        String VKcallback = null;
        try {
            // The split does no trimming, so "1,2,3" gives three ids and an empty string gives a
            // single empty id.
            recipients = Arrays.asList(Utils.FREObjectToString(args[0]).split(","));
            text = Utils.FREObjectToString(args[1]);
            VKcallback = Utils.FREObjectToString(args[2]);

            Utils.log("recipients.size() = " + recipients.size());
            requests = new VKRequest[recipients.size()];

            // The check happens after the array is sized, so a failed login leaves the requests
            // unbuilt and unsent.
            if (!Utils.checkLogined(VKcallback))
                return null;
        } catch (Exception e) {
            // An exception thrown before args[2] is read leaves VKcallback null, so such failures
            // dispatch nothing.
            if (!Utils.StringIsNullOrEmpty(VKcallback)) {
                JSONObject json = EventUtils.makeJsonStatus("error", e.getMessage());
                Utils.dispatchEvent(VKcallback, json.toString());
            }
            return null;
        }

        int i = 0;
        for (String recipient : recipients) {
            // The "type" and "key" values are both fixed to "invite", so user_id is the only value
            // that differs between requests.
            requests[i] = new VKRequest("apps.sendRequest", VKParameters.from(
                    "user_id", recipient,
                    "text", text,
                    "type", "invite",
                    "key", "invite"));
            Utils.log("requests[" + i + "] = " + requests[i]);
            i++;
        }

        Utils.log("requests.length = " + requests.length);
        // The listener runs later on its own, so it needs an effectively final copy of the
        // callback.
        final String finalVKcallback = VKcallback;
        new VKBatchRequest(requests).executeWithListener(new VKBatchRequest.VKBatchRequestListener() {
            @Override
            public void onComplete(VKResponse[] responses) {
                JSONObject json = EventUtils.makeJsonStatus("ok");
                Utils.dispatchEvent(finalVKcallback, json.toString());
            }

            @Override
            public void onError(VKError error) {
                Utils.log("error(" + error.errorCode + ") " + error.errorMessage);
                Utils.log("APIerror " + error.apiError);
                // Any batch error is reported as "canceled" rather than "error", and only when a
                // callback name is present.
                if (!Utils.StringIsNullOrEmpty(finalVKcallback)) {
                    JSONObject json = EventUtils.makeJsonStatus("canceled");
                    Utils.dispatchEvent(finalVKcallback, json.toString());
                }
            }
        });

        return null;
    }
}
