// Stand-in for Facebook's app-events logger (a sign-in service, not rebuilt): each activation,
// event and purchase is logged to logcat with its values.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * newLogger ignores its context, and a null parameters Bundle throws NullPointerException in text,
 * whereas Facebook's SDK accepts null parameters.
 */
public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    public static void activateApp(Application application, String applicationId) {
        Log.i(TAG, "activateApp " + applicationId);
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Log.i(TAG, "event " + eventName + " " + valueToSum + " " + text(parameters));
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Log.i(TAG, "purchase " + purchaseAmount.toPlainString() + " " + currency.getCurrencyCode() + " " + text(parameters));
    }

    private static String text(Bundle parameters) {
        StringBuilder text = new StringBuilder("{");
        for (String key : parameters.keySet()) {
            text.append(text.length() > 1 ? ", " : "").append(key).append('=').append(parameters.get(key));
        }
        return text.append('}').toString();
    }
}
