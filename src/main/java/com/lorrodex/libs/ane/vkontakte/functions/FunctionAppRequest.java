/*
 * Posts a message to a VK user's wall through VKApi.wall().post and reports the result to the AIR
 * side through a named callback event. Seven arguments are read in order, and only the message and
 * user id reach the request. The post runs asynchronously, so the function returns null before the
 * result arrives and the listener dispatches the status later.
 */
package com.lorrodex.libs.ane.vkontakte.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.vkontakte.EventUtils;
import com.lorrodex.libs.ane.vkontakte.Utils;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKWallPostResult;

import org.json.JSONObject;

public class FunctionAppRequest implements FREFunction {

    @Override
    public FREObject call(final FREContext context, FREObject[] args) {
        Utils.log("AppRequest");

        // When the SDK is not initialized, the function returns without reading arguments or
        // notifying anyone.
        if (!Utils.checkInitialized())
            return null;

        String VKcallback = null;
        final String message;
        final String userId;
        VKParameters parameters = new VKParameters();
        try {
            message = Utils.FREObjectToString(args[0]);
            String title = Utils.FREObjectToString(args[1]);
            String actionType = Utils.FREObjectToString(args[2]);
            userId = Utils.FREObjectToString(args[3]);
            String filter = Utils.FREObjectToString(args[4]);
            // A non-numeric sixth argument throws here, before the callback at args[6] is read, so
            // that failure dispatches nothing.
            int selectedIds = args[5].getAsInt();
            VKcallback = Utils.FREObjectToString(args[6]);

            // The login check comes after all arguments are read, so it receives the real callback
            // name.
            if (!Utils.checkLogined(VKcallback))
                return null;

            // Only the recipient and the message are passed on to the wall post
            parameters.put("owner_id", String.valueOf(userId));
            parameters.put("message", message);
        } catch (Exception e) {
            if (!Utils.StringIsNullOrEmpty(VKcallback)) {
                JSONObject json = EventUtils.makeJsonStatus("error", e.getMessage());
                Utils.dispatchEvent(VKcallback, json.toString());
            }
            return null;
        }

        VKRequest request = VKApi.wall().post(parameters);
        // The response is parsed into VKWallPostResult, but the listener reports only "ok" and
        // passes none of the parsed fields on.
        request.setModelClass(VKWallPostResult.class);

        // The anonymous listener needs an effectively final copy of the callback name.
        final String finalVKcallback = VKcallback;
        request.executeWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                Utils.log("Request Success");
                JSONObject json = EventUtils.makeJsonStatus("ok");
                Utils.dispatchEvent(finalVKcallback, json.toString());
            }

            @Override
            public void onError(VKError error) {
                Utils.log("Request Canceled with error " + error.errorCode + " " + error.errorMessage + "   /   " + error.apiError);
                // Every failure reaches AIR as "canceled", and the error code, message and API
                // error go only to the log.
                JSONObject json = EventUtils.makeJsonStatus("canceled");
                Utils.dispatchEvent(finalVKcallback, json.toString());
            }
        });

        return null;
    }
}
