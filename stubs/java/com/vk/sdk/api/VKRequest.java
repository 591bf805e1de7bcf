// Stand-in for a VK API request (a sign-in service, not rebuilt): posted over HTTP to
// <vk.api.url>/method/<name> with its parameters, the access token and the API version; a reply
// with "response" completes, one with "error" fails with apiError set, and a failed connection
// fails too (after attemptFailed). The listener is answered on the main looper.
package com.vk.sdk.api;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

public class VKRequest {
    public abstract static class VKRequestListener {
        public void onComplete(VKResponse response) {
        }

        public void onError(VKError error) {
        }

        public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
        }
    }

    public final String methodName;
    private final VKParameters parameters;

    public VKRequest(String methodName) {
        this(methodName, new VKParameters());
    }

    public VKRequest(String methodName, VKParameters parameters) {
        this.methodName = methodName;
        this.parameters = parameters;
    }

    /**
     * The class is ignored in this stub, so no parsed model is built from the reply, unlike the VK
     * SDK, which uses the class set here to parse the response JSON into that model.
     */
    public void setModelClass(Class<?> modelClass) {
    }

    public void executeWithListener(VKRequestListener listener) {
        new Thread(() -> {
            Handler main = new Handler(Looper.getMainLooper());
            try {
                JSONObject json = send();
                JSONObject error = json.optJSONObject("error");
                if (error == null) {
                    main.post(() -> listener.onComplete(new VKResponse(this, json)));
                } else {
                    VKError failure = new VKError(VKError.VK_API_ERROR, error.optString("error_msg"));
                    failure.apiError = new VKError(error.optInt("error_code"), error.optString("error_msg"));
                    main.post(() -> listener.onError(failure));
                }
            } catch (Exception e) {
                main.post(() -> {
                    listener.attemptFailed(this, 1, 1);
                    listener.onError(new VKError(VKError.VK_REQUEST_HTTP_FAILED, String.valueOf(e.getMessage())));
                });
            }
        }).start();
    }

    private JSONObject send() throws Exception {
        Uri.Builder form = new Uri.Builder();
        for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
            form.appendQueryParameter(parameter.getKey(), String.valueOf(parameter.getValue()));
        }
        if (VKAccessToken.currentToken() != null) form.appendQueryParameter("access_token", VKAccessToken.currentToken().accessToken);
        form.appendQueryParameter("v", VKSdk.getApiVersion());
        HttpURLConnection connection = (HttpURLConnection) new URL(VKSdk.getApiUrl() + "/method/" + methodName).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.build().getEncodedQuery().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
