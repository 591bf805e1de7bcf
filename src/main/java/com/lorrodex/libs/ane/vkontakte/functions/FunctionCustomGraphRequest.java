/*
 * Runs any VK API method named by the caller and passes the raw JSON response back to AIR through
 * a callback event. Parameters come either from a JSON string converted to a map by
 * Utils.jsonStringToMap or, when no map is produced, from a query string attached to the method
 * path. The request runs asynchronously. Its listener dispatches the response JSON on success and
 * an "error" status on failure, and it only logs retry attempts.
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

import java.util.Map;

import org.json.JSONObject;

public class FunctionCustomGraphRequest implements FREFunction {

    @Override
    public FREObject call(final FREContext context, final FREObject[] args) {
        Utils.log("CustomGraphRequest");

        if (!Utils.checkInitialized())
            return null;

        final String graphPath;
        final String jsonParams;
        final String callback;
        try {
            graphPath = args[0].getAsString();
            jsonParams = Utils.FREObjectToString(args[1]);
            // The callback is the last argument read, so any failure in this block is only logged
            // and never dispatched.
            callback = args[2].getAsString();
        } catch (Exception e) {
            Utils.logError("FunctionCustomGraphRequest ERROR: " + e.getMessage());
            return null;
        }

        // Login is checked before any parsing, so a user who is not logged in sends no request.
        if (!Utils.checkLogined(callback))
            return null;

        VKParameters parameters = null;
        if (jsonParams != null) {
            try {
                Utils.log("jsonParams = " + jsonParams);
                Map<String, Object> params_map = Utils.jsonStringToMap(jsonParams);
                parameters = new VKParameters(params_map);
            } catch (Exception e) {
                Utils.log("failed convert jsonParams to VKParameters. error(" + e.getMessage() + ")");
                // A conversion failure on a non-empty string reports "error" and stops here. On an
                // empty string, parameters stays null and the path-query fallback below takes
                // over.
                if (!jsonParams.isEmpty()) {
                    Utils.dispatchEvent(callback, EventUtils.makeJsonStatus("error", "Error parse jsonParams").toString());
                    return null;
                }
            }
        } else
            Utils.log("jsonParams = null");

        // Without JSON parameters the graph path may carry them as a query,
        // e.g. "users.get?name_case=nom&lang=ru&another_param=value"
        String path = graphPath;
        if (parameters == null) {
            Utils.log("params == null");
            // Java's split drops trailing empty strings, so "users.get" gives one element, while
            // "?" or "??" gives an empty array and hits the error below.
            final String[] splitPath = graphPath.split("\\?");
            if (splitPath.length == 0) {
                JSONObject json = EventUtils.makeJsonStatus("error", "Error parse graphPath");
                Utils.dispatchEvent(callback, json.toString());
                return null;
            }
            // else size >= 1
            path = splitPath[0];
            parameters = new VKParameters();
            if (splitPath.length > 1) {
                final String[] parametersString = splitPath[1].split("&");
                for (String parameter : parametersString) {
                    // Pairs that do not split into exactly two parts are skipped: "a=1" becomes
                    // a=1, while "flag", "a=" and "a=1=2" are all dropped.
                    final String[] key_value = parameter.split("=");
                    if (key_value.length != 2)
                        continue;
                    parameters.put(key_value[0], key_value[1]);
                }
            }
        }

        final VKRequest request = new VKRequest(path, parameters);

        request.executeWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                Utils.log(response.request.methodName + " success");
                // On success the callback receives the whole response JSON rather than a status
                // object. Only failures arrive as a status object with "error".
                Utils.dispatchEvent(callback, response.json.toString());
            }

            @Override
            public void onError(VKError error) {
                Utils.log(request.methodName + " failed with error(" + error.errorCode + ") " + error.errorMessage);
                if (error.apiError != null)
                    Utils.log("APIerror: " + error.apiError);
                JSONObject json = EventUtils.makeJsonStatus("error", error.errorMessage);
                Utils.dispatchEvent(callback, json.toString());
            }

            @Override
            public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
                // Retries are only logged, and the callback hears nothing until onComplete or
                // onError runs.
                Utils.log("request " + request.methodName + "       attempting " + attemptNumber + "/" + totalAttempts);
            }
        });

        return null;
    }

}
