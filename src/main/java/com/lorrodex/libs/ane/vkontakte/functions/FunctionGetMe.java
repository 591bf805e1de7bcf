/*
 * Fetches the logged-in user's profile with users.get, asking for the name, sex, photo and birth
 * date fields. It then dispatches the first user object from the response array as JSON to the
 * named callback. The function returns null at once, and both success and an "error" status arrive
 * later through the callback.
 */
package com.lorrodex.libs.ane.vkontakte.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.vkontakte.EventUtils;
import com.lorrodex.libs.ane.vkontakte.Utils;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FunctionGetMe implements FREFunction {
    private static VKApiUser me = null;
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        Utils.log("GetMe");

        if (!Utils.checkInitialized())
            return null;

        final String callback;
        try {
            // The callback name is the only argument, and if it cannot be read the failure is only
            // logged.
            callback = args[0].getAsString();
        } catch (Exception e) {
            Utils.logError("FunctionCustomGraphRequest ERROR: " + e.getMessage());
            return null;
        }

        if (!Utils.checkLogined(callback))
            return null;

        VKRequest vkRequest = new VKRequest("users.get", VKParameters.from("fields", "first_name,last_name,sex,photo_medium_rec,photo_rec,photo_big,bdate"));
        vkRequest.executeWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                // Starts as an empty array, so a response without a "response" key falls through
                // to getJSONObject(0). That call throws on the empty array and reports "error".
                JSONArray jsonArrayMe = new JSONArray();
                try {
                    jsonArrayMe = response.json.getJSONArray("response");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject jsonMe = new JSONObject();
                try {
                    // Only the first element is used, since the request carries no user ids and so
                    // asks about the logged-in user alone.
                    jsonMe = jsonArrayMe.getJSONObject(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.dispatchEvent(callback, EventUtils.makeJsonStatus("error", e.getMessage()).toString());
                    return;
                }
                Utils.log(jsonMe.toString());
                // The user object itself is the success payload, with no status wrapper around it.
                Utils.dispatchEvent(callback, jsonMe.toString());
            }

            @Override
            public void onError(VKError error) {
                JSONObject json = EventUtils.makeJsonStatus("error", error.errorMessage);
                // Request failures use the same "error" status shape as a missing user object.
                Utils.dispatchEvent(callback, json.toString());
            }
        });

        return null;
    }
}
