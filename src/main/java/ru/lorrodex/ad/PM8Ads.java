package ru.lorrodex.ad;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;

public class PM8Ads
{
    public static final String TAG = "AdLorroDex";

    public static final double VERSION = 1.2;

    /**
     * Error codes passed to AdListener.OnAdError.
     */
    public static final int CODE_ALREADY_LOADING = 1001;
    public static final int CODE_LOAD_JSON_ERROR = 1002;
    public static final int CODE_LOAD_FILE_ERROR = 1003;
    public static final int CODE_NO_AD = 1004;
    public static final int CREATE_ACTIVITY_ERROR = 1005;

    /**
     * Held statically, because show() starts the ad activity from this context.
     */
    private static Context mainContext;
    private static String apiUrl;
    private static String currLanguage;
    private static HashMap<String, String> getParams = new HashMap<>();

    public static Context getMainContext() {
        return mainContext;
    }

    public static String getApiUrl() {
        return apiUrl;
    }

    public static HashMap<String, String> getGetParams() {
        return getParams;
    }

    public static String getLanguage() {
        // Falls back to the device locale until setLanguage is called.
        return currLanguage != null
                ? currLanguage
                : Locale.getDefault().getLanguage();
    }

    public static String getCountry()
    {
        return Locale.getDefault().getCountry();
    }

    /**
     * Регистрация библиотеки
     * @param context Контекст
     * @param apiUrl Ссылка на api
     * @param GETparams Массив параметров, которые прилетают всегда, например, ключ
     */
    public static void initialize(Context context,
                                  String apiUrl,
                                  String GETparams)
    {
        mainContext = context;
        PM8Ads.apiUrl = apiUrl;
        // For example, "key=abc&id=5" gives {key: abc, id: 5}; "" gives no pair. Every other pair
        // needs a non-empty value: "a" or "a=" throws ArrayIndexOutOfBoundsException. "k=a=b"
        // stores only "a". A repeated key keeps the last value, and calling this again adds to the
        // old entries.
        for(String p : GETparams.split("&"))
        {
            if (p.isEmpty()) continue;
            String key = p.split("=")[0];
            String value = p.split("=")[1];
            getParams.put(key, value);
        }
    }

    public static void setLanguage(String language) {
        currLanguage = language;
    }

}
