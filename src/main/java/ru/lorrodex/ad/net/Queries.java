/*
 * Builds an ad's three server requests: one asking for an ad and two close reports, one with the
 * ad's flags and one with an error. Each copies the shared GET parameters from PM8Ads into a new
 * map before adding its own, then hands the maps and the caller's Query to DefaultHttpClient.
 */
package ru.lorrodex.ad.net;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrodex.ad.PM8Ads;
import ru.lorrodex.ad.data.AdData;

public class Queries {
    private final static String ACTION_START_AD = "check";
    private final static String ACTION_CLOSE_AD = "finish";

    /**
     * Request counter sent with each ad request; it starts at 0 per process and grows by one on
     * every call.
     */
    private static int seq = 0;

    public static void loadAdVideoData(final Query query) {
        HashMap<String, String> _get = new HashMap<String, String>(PM8Ads.getGetParams());
        _get.put("action", ACTION_START_AD);
        _get.put("lang", PM8Ads.getLanguage());
        _get.put("country", PM8Ads.getCountry());
        _get.put("seq", String.valueOf(seq));
        seq++;

        new DefaultHttpClient(PM8Ads.getApiUrl(), _get, null, query).execute();
    }

    public static void sendDataOnAdClose(AdData data, final Query query) {
        JSONObject json = new JSONObject();
        try {
            // Flags as 0/1 numbers, such as {"c":1,"f":0,"l":1,"s":1} for an ad that loaded,
            // showed and was clicked but not finished.
            json.put("c", data.isClicked?1:0)
                .put("f", data.isFinished?1:0)
                .put("l", data.isLoaded?1:0)
                .put("s", data.isShowed?1:0);
        } catch (JSONException e) {

        }

        HashMap<String, String> _get = new HashMap<String, String>(PM8Ads.getGetParams());
        _get.put("action", ACTION_CLOSE_AD);
        _get.put("lang", PM8Ads.getLanguage());
        _get.put("country", PM8Ads.getCountry());
        HashMap<String, String> _post = new HashMap<String, String>();
        _post.put("adkey", String.valueOf(data.adkey));
        _post.put("data", data.flashData);
        _post.put("s", json.toString());

        new DefaultHttpClient(PM8Ads.getApiUrl(), _get, _post, query).execute();
    }

    public static void sendErrorOnAdClose(String errorMessage, AdData data, final Query query) {
        JSONObject json = new JSONObject();
        try {
            // The error report puts the SDK version ahead of the message, as "v=<VERSION>
            // <message>", and sends no flash data.
            json.put("err", "v=" + PM8Ads.VERSION + " " + errorMessage);
        } catch (JSONException e) {

        }

        HashMap<String, String> _get = new HashMap<String, String>(PM8Ads.getGetParams());
        _get.put("action", ACTION_CLOSE_AD);
        _get.put("lang", PM8Ads.getLanguage());
        _get.put("country", PM8Ads.getCountry());
        HashMap<String, String> _post = new HashMap<String, String>();
        _post.put("adkey", String.valueOf(data.adkey));
        _post.put("s", json.toString());

        new DefaultHttpClient(PM8Ads.getApiUrl(), _get, _post, query).execute();
    }
}
