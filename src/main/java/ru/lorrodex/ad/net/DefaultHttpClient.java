package ru.lorrodex.ad.net;

import java.util.HashMap;

/**
 * The ANR extension's request, whose result is handed to the query when the task ends: the parsed
 * JSON reply to onJsonLoaded, or the error message to onError.
 */
public class DefaultHttpClient extends com.lorrodex.libs.ane.anr.net.DefaultHttpClient {
    private final Query query;

    public DefaultHttpClient(final String url, final HashMap<String, String> getParams, final HashMap<String, String> postParams, final Query query) {
        super(url, getParams, postParams);
        this.query = query;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (errorMessage != null) {
            query.onError(errorMessage);
        } else {
            query.onJsonLoaded(readData);
        }
    }
}
