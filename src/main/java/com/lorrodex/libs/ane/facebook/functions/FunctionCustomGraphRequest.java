/*
 * Sends an arbitrary Graph API request with the current access token and forwards the reply JSON
 * to a named AIR callback. When the params argument parses into a Bundle, the request is a POST
 * with those parameters. Otherwise it is a GET, and the parameters come from the query part of
 * graphPath. The callback receives either the response body or an error status built from the
 * request error. The request runs asynchronously, so call returns null before the reply arrives.
 */
package com.lorrodex.libs.ane.facebook.functions;

import android.os.Bundle;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.facebook.AccessToken;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.lorrodex.libs.ane.facebook.EventUtils;
import com.lorrodex.libs.ane.facebook.Utils;

import org.json.JSONObject;

public class FunctionCustomGraphRequest implements FREFunction {

    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        Utils.log("CustomGraphRequest");

        if (!Utils.checkInitialized())
            return null;

        String graphPath;
        String params;
        String callbackFunction;

        try {
            graphPath = freObjects[0].getAsString();
            params = Utils.FREObjectToString(freObjects[1]);
            callbackFunction = freObjects[2].getAsString();

        } catch (Exception e) {
            Utils.logError("FunctionCustomGraphRequest ERROR: " + e.getMessage());
            return null;
        }

        Bundle bundle = null;
        HttpMethod method = null;
        final String callback = callbackFunction;

        if(!Utils.checkLogined(callback))
            return null;

        // A params string that fails to parse is dropped silently, which turns the call into a GET
        // below.
        if (params != null) {
            try {
                bundle = Utils.jsonStringToBundle(params);
            } catch (Exception e) {
                // Ignore
            }
        }

        if (bundle == null) {
            method = HttpMethod.GET;
            // Example: "me/friends?limit=5&fields=id" gives the path "me/friends" and the bundle
            // {limit=5, fields=id}.
            String parts[] = graphPath.split("\\?");
            if (parts.length == 0) {
                Utils.dispatchEvent(callbackFunction, EventUtils.makeJsonStatus("error", "Error parse graphPath").toString());
                return null;
            }
            graphPath = parts[0];
            bundle = new Bundle();
            if (parts.length > 1) {
                String param = parts[1];
                String params2[] = param.split("&");
                for (String p : params2) {
                    String kv[] = p.split("=");
                    // Pairs without exactly one '=', such as "flag" or "a=b=c", are skipped;
                    // values are not URL-decoded here.
                    if (kv.length == 2) {
                        bundle.putString(kv[0], kv[1]);
                    }
                }
            }

        } else {
            method = HttpMethod.POST;
        }

        GraphRequest request = GraphRequest.newGraphPathRequest(
                AccessToken.getCurrentAccessToken(),
                graphPath,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                        JSONObject jsResult = null;

                        FacebookRequestError error = response.getError();
                        if (error != null) {
                            jsResult = EventUtils.makeJsonStatus("error", error.getErrorMessage());
                        } else {
                            jsResult = response.getJSONObject();
                        }

                        Utils.dispatchEvent(callback, jsResult.toString());
                    }
                }
        );

        // Method and parameters are set after construction because newGraphPathRequest takes only
        // the token, path and callback.
        request.setHttpMethod(method);
        request.setParameters(bundle);
        request.executeAsync();

        return null;
    }
}
