// Stand-in for a Graph API request (a sign-in service, not rebuilt): sent over HTTP to
// <facebook.graph.url>/<path> with its parameters and the access token (a GET's in the query, a
// POST's as a form body); the reply's JSON object, or its "error" message, or the failure, makes
// the GraphResponse, delivered on the main looper.
package com.facebook;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;
    private HttpMethod httpMethod = HttpMethod.GET;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, String graphPath, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
        return new GraphRequest(accessToken, graphPath, callback);
    }

    public void setHttpMethod(HttpMethod httpMethod) {
        this.httpMethod = httpMethod;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Thread(() -> {
            GraphResponse response = execute();
            // A null callback throws here on the main looper; the real SDK accepts a request
            // without a callback and simply skips the notification.
            new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(response));
        }).start();
    }

    private GraphResponse execute() {
        Uri.Builder query = new Uri.Builder();
        for (String key : parameters.keySet()) query.appendQueryParameter(key, String.valueOf(parameters.get(key)));
        if (accessToken != null) query.appendQueryParameter("access_token", accessToken.getToken());
        String params = query.build().getEncodedQuery();
        boolean get = httpMethod == HttpMethod.GET;
        try {
            String path = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
            URL url = new URL(FacebookSdk.graphUrl() + "/" + path + (get && params != null ? "?" + params : ""));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(httpMethod.name());
            if (!get && params != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(params.getBytes(StandardCharsets.UTF_8));
                }
            }
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (body.isEmpty()) return new GraphResponse(null, new FacebookRequestError("HTTP " + connection.getResponseCode()));
            JSONObject json = new JSONObject(body);
            JSONObject error = json.optJSONObject("error");
            return error != null ? new GraphResponse(json, new FacebookRequestError(error.optString("message")))
                    : new GraphResponse(json, null);
        } catch (Exception e) {
            return new GraphResponse(null, new FacebookRequestError(String.valueOf(e.getMessage())));
        }
    }
}
