/*
 * Shows a web page requested by FunctionToSupport: it looks up a WebViewActivityData by the id in
 * the launching intent, loads its URL by POST when post data exists or by GET otherwise, keeps
 * navigation on the start URL's host and hands other links to external apps. The page calls back
 * through the AndroidFunction bridge, and the activity calls the page functions onSizeChange,
 * doEnter and doBack via callJSMethod. The hasLoaded and hasError flags, set by the WebViewClient
 * callbacks, decide who handles the back key.
 */
package com.lorrodex.libs.ane.support.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lorrodex.libs.ane.support.Constants;
import com.lorrodex.libs.ane.support.R;
import com.lorrodex.libs.ane.support.Utils;
import com.lorrodex.libs.ane.support.utils.WebViewActivityData;

public class WebViewActivity extends Activity {

    private WebView webView;
    /**
     * True only when the current page finished loading with no error since it started; back
     * presses then go to the page.
     */
    private Boolean hasLoaded;
    private Boolean hasError;
    private String supportHost;

    public WebViewActivity() {
        this.hasLoaded = false;
        this.hasError = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        webView = findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // The bridge is added only from API 17, where only methods annotated @JavascriptInterface
        // are reachable from the page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(new JavaScriptInterface(this), "AndroidFunction");
        }

        final Window mRootWindow = getWindow();

        FrameLayout content = mRootWindow.getDecorView().findViewById(android.R.id.content);
        final ViewTreeObserver observer = content.getViewTreeObserver();
        // Reports the visible display frame to the page on every layout change (e.g. keyboard shown)
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                View decorView = mRootWindow.getDecorView();
                decorView.getWindowVisibleDisplayFrame(rect);
                callJSMethod("onSizeChange(" + rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom + ")");
            }
        });

        final ProgressBar simpleProgressBar = findViewById(R.id.progressBar);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.w("d", "WebViewActivity loadUrl");
                // Only the support site stays in the page with the AndroidFunction bridge; other
                // links open outside.
                if (!TextUtils.equals(Uri.parse(url).getHost(), supportHost)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Utils.logError("no app for " + url);
                    }
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.w("d", "WebViewActivity loadUrl 2");
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // An error reported during this load keeps hasLoaded false, so back still walks
                // history instead of calling doBack.
                if (!hasError){
                    hasLoaded = true;
                }
                if (simpleProgressBar != null) simpleProgressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new navigation clears both flags, so an earlier error does not carry over.
                hasLoaded = false;
                hasError = false;
                if (simpleProgressBar != null) simpleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                hasLoaded = false;
                hasError = true;
            }

            @Override
            public void onUnhandledKeyEvent(WebView view, KeyEvent event){
                if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
                    callJSMethod("doEnter();");
                }
            }
        });

        // The extras must carry the id set by FunctionToSupport; supportHost is computed before
        // the first load so the host check has it for every navigation callback.
        int targetId = getIntent().getExtras().getInt(Constants.PUT_EXTRA_DATA_ID);
        WebViewActivityData activityData = WebViewActivityData.getById(targetId);
        supportHost = Uri.parse(activityData.getUrl()).getHost();

        Utils.log("load: " + activityData.getUrl());

        if (activityData.getPostData() != null) {
            Utils.log("with post: " + activityData.getPostData());
            // The body is the URL-encoded form string from FunctionToSupport, e.g. a=x+y; being
            // ASCII, it encodes the same in any default charset.
            webView.postUrl(activityData.getUrl(), activityData.getPostData().getBytes());
        }
        else {
            Utils.log("without post");
            webView.loadUrl(activityData.getUrl());
        }
    }

    /**
     * evaluateJavascript exists from API 19 and its result is ignored; older versions run the code
     * by loading a javascript: URL.
     */
    private void callJSMethod(String value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(value, null);
        } else {
            webView.loadUrl("javascript:" + value);
        }
    }

    @Override
    public void onBackPressed() {
        // Until a clean load, back walks the WebView history and closes the activity once at its
        // start.
        if (!hasLoaded) {
            if (webView.canGoBack()) {
                webView.goBack();
            }
            else {
                super.onBackPressed();
            }
        }
        else {
            callJSMethod("doBack();");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
