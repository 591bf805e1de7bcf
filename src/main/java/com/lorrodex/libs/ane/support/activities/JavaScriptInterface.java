/*
 * Bridge object that WebViewActivity exposes to page JavaScript as AndroidFunction: through it the
 * page can close the activity, open store pages or any URL in another app, show toasts, hide the
 * keyboard and forward settings to AIR. onClose and hideKeyboard cast the context to Activity, so
 * it must be one.
 */
package com.lorrodex.libs.ane.support.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.lorrodex.libs.ane.support.AirSupportPM8Extension;
import com.lorrodex.libs.ane.support.Utils;

public class JavaScriptInterface  {
    Context mContext;

    /** Instantiate the interface and set the context */
    JavaScriptInterface(Context c) {
        mContext = c;
    }

    @JavascriptInterface
    public void onClose() {
        hideKeyboard();
        ((Activity)mContext).finish();
    }

    /**
     * Tries the store app's market: scheme first and falls back to the web store page for the same
     * package id when no app handles that scheme.
     */
    @JavascriptInterface
    public void onBanner(String data) {
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + data)));
        } catch (ActivityNotFoundException anfe) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + data)));
        }
    }

    /**
     * Forwards the page's data unchanged as a SOME_SETTING_RECEIVED status event; this requires
     * the extension context to exist.
     */
    @JavascriptInterface
    public void onSettReceive(String data) {
        AirSupportPM8Extension.context.dispatchStatusEventAsync("SOME_SETTING_RECEIVED", data);
    }

    @JavascriptInterface
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(((Activity)mContext).getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @JavascriptInterface
    public void showToast(String aMessage) {
        Toast.makeText(mContext, aMessage, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void onURL(String url) {
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException anfe) {
            Utils.logError("no app for " + url);
        }
    }
}
