/*
 * AIR-callable function that creates a WebViewClient and stores it in the static
 * Utils.webViewClient field; any WebView given that client keeps every link inside itself and
 * shows a short toast when a page starts and when it finishes loading. The arguments are only
 * counted for the log, and the call returns null on both paths.
 */
package com.lorrodex.libs.ane.support.functions;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.support.Utils;

/**
 * Init support webView
 *
 */
public class FunctionInit implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] args) {
        // The activity is captured by the client so the toasts can still be shown after this call
        // has returned.
        final Context context = freContext.getActivity();

        Utils.log("FunctionInit " + args.length + " params");

        try {
            Utils.webViewClient = new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    webView.loadUrl(url);
                    return true;
                }

                @TargetApi(Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    view.loadUrl(request.getUrl().toString());
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Toast.makeText(context, "Страница загружена!", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    Toast.makeText(context, "Начата загрузка страницы", Toast.LENGTH_SHORT).show();
                }
            };
        } catch(Exception e){
            Utils.log("FunctionInit ERROR");
            Utils.logError(e.getMessage());
        }
        return null;
    }
}
