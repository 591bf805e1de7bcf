/*
 * Posts an Open Graph action for the current user through the Graph API and reports the outcome as
 * an ActionScript status event named by the caller. call reads six string arguments and builds the
 * request path and parameter bundle up front. It then asks Utils for publish permission, and only
 * when the permission callback's result is "ok" is the POST sent asynchronously. The response or
 * error is then dispatched under eventName, long after call has returned null.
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
import com.lorrodex.libs.ane.facebook.activities.LoginCallbackRunnable;

import org.json.JSONObject;

public class FunctionOpenGraph implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] args) {

		// Arguments are read by position: object id, object key, object url, message, action,
		// event name; fewer than six throws ArrayIndexOutOfBoundsException.
		final String objectId = Utils.FREObjectToString(args[0]);
		final String objectKey = Utils.FREObjectToString(args[1]);
		final String objectUrl = Utils.FREObjectToString(args[2]);
		final String contentText = Utils.FREObjectToString(args[3]);
		final String action = Utils.FREObjectToString(args[4]);
		final String eventName = Utils.FREObjectToString(args[5]);

		// Checked after the arguments are read, so when it fails nothing is posted and no event is
		// dispatched.
		if (!Utils.checkInitialized()) {
			return null;
		}

		// For example, action "game.share" and objectId "item" give the path
		// "/me/game.share:item".
		final String apiMethod = "/me/" + action + ":" + objectId;
		// The key is appended as a type query parameter, so "page?id=1" with key "item" becomes
		// "page?id=1&type=item"; the url is expected to carry a query already.
		final String encodedUrl = objectUrl + "&type=" + objectKey;
		final Bundle params = new Bundle();

		params.putString("fb:explicitly_shared", "true");
		params.putString(objectKey, encodedUrl);

		// A null or empty message leaves the message parameter out.
		if (contentText != null && contentText.length() > 0) {
			params.putString("message", contentText);
		}

		Utils.getPublishPermission(new LoginCallbackRunnable() {
			@Override
			public void run() {

				// compareTo returns 0 only for the exact text "ok"; any other result dispatches a
				// bare error status.
				if (getResult().compareTo("ok") == 0) {
					Utils.log("Permissions OK, SendGraphRequest");

					GraphRequest request = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), apiMethod, new GraphRequest.Callback() {
						@Override
						public void onCompleted(GraphResponse response) {
							JSONObject data;
							FacebookRequestError error = response.getError();
							if (error != null) {
								Utils.log("GraphRequest Error");
								// Failure events carry status "error" with the SDK's message as
								// statusInfo, while success events carry the raw Graph response
								// JSON.
								data = EventUtils.makeJsonStatus("error", error.getErrorMessage());
							} else {
								Utils.log("GraphRequest Success");
								data = response.getJSONObject();
							}
							Utils.dispatchEvent(eventName, data.toString());
						}
					});
					// Switched to POST so the bundle is sent as the action's parameters.
					request.setHttpMethod(HttpMethod.POST);
					request.setParameters(params);
					request.executeAsync();

				} else {
					Utils.log("Permissions ERROR");
					Utils.dispatchEvent(eventName, EventUtils.makeJsonStatus("error").toString());
				}
			}
		});

		return null;
	}

}
