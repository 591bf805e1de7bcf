/*
 * Shares a link through the share dialog from a transparent activity and reports ok, canceled or
 * error as JSON to an optional callback. A static reference tracks the latest instance, and
 * creating a new one finishes any earlier one still open, so one share activity stays open at a
 * time. The link comes from the href extra. Web mode is used when the extension is web-only.
 * Results come back through onActivityResult to the CallbackManager, which calls a handler. The
 * success event also carries the access token.
 */
package com.lorrodex.libs.ane.facebook.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.lorrodex.libs.ane.facebook.AirFacebookExtension;
import com.lorrodex.libs.ane.facebook.EventUtils;
import com.lorrodex.libs.ane.facebook.Utils;

import org.json.JSONObject;

public class ShareActivity extends Activity {
    public static final String EXTRA_CALLBACK = "callback";
    public static final String EXTRA_HREF = "href";
    /**
     * Points to the most recently created instance. finishInstance uses it to close an older
     * activity when a new one starts.
     */
    private static ShareActivity _instance = null;
    private String _href;
    private String callback;
    private CallbackManager callbackManager;

    protected void onCreate(Bundle savedInstanceState) {
        Utils.log("onCreate");
        setTheme(com.lorrodex.libs.ane.facebook.R.style.Theme_Transparent);
        super.onCreate(savedInstanceState);
        if (!Utils.checkInitialized()) {
            finish();
            return;
        }
        // Must run before _instance is reassigned. Otherwise finishInstance would find this
        // activity in _instance and close nothing.
        finishInstance();
        _instance = this;
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setContentView(com.lorrodex.libs.ane.facebook.R.layout.com_lorrodex_libs_ane_facebook_empty_layout);
        Bundle extras = getIntent().getExtras();
        // Defaults to an empty string when no href extra is given.
        this._href = extras.getString(EXTRA_HREF, "");
        this.callback = extras.getString(EXTRA_CALLBACK, null);
        this.callbackManager = CallbackManager.Factory.create();
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(this.callbackManager, new FacebookCallback<Sharer.Result>() {
            public void onSuccess(Sharer.Result sharedResult) {
                Utils.log("sharedResult Success");
                ShareActivity.this.finish();
                // The activity finishes before the event, and the event is skipped for a null or
                // empty callback name.
                if (!Utils.StringIsNullOrEmpty(ShareActivity.this.callback)) {
                    JSONObject event = EventUtils.makeJsonStatus("ok");
                    Utils.AddAccessTokenToJSON(event);
                    Utils.dispatchEvent(ShareActivity.this.callback, event.toString());
                }
            }

            public void onCancel() {
                Utils.log("shareResult Canceled");
                ShareActivity.this.finish();
                if (!Utils.StringIsNullOrEmpty(ShareActivity.this.callback)) {
                    Utils.dispatchEvent(ShareActivity.this.callback, EventUtils.makeJsonStatus("canceled").toString());
                }
            }

            public void onError(FacebookException e) {
                Utils.log("shareResult Error");
                Utils.log(e.getMessage());
                ShareActivity.this.finish();
                if (!Utils.StringIsNullOrEmpty(ShareActivity.this.callback)) {
                    Utils.dispatchEvent(ShareActivity.this.callback, EventUtils.makeJsonStatus("error", e.getMessage()).toString());
                }
            }
        });
        Utils.log("registerCallback");
        // When link content can't be shown, the activity closes and the callback gets an error.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(this._href)).build();
            // Web mode forces the browser-based dialog. Otherwise the SDK picks the mode.
            if (AirFacebookExtension.isWebOnly) {
                shareDialog.show(content, ShareDialog.Mode.WEB);
            } else {
                shareDialog.show(content);
            }
        } else {
            finish();
            if (!Utils.StringIsNullOrEmpty(this.callback))
                Utils.dispatchEvent(this.callback, EventUtils.makeJsonStatus("error", "Share dialog can't be shown").toString());
        }
    }

    protected void onDestroy() {
        Utils.log("onDestroy");
        super.onDestroy();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Utils.log("onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Null when the initialization check failed before the CallbackManager was created.
        if (this.callbackManager != null) {
            this.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void finish() {
        // Also closes an earlier instance still recorded, so finishing either activity leaves no
        // older share activity open.
        finishInstance();
        super.finish();
    }

    // Finishes an earlier share activity that is still open.
    public void finishInstance() {
        // The equals check stops an activity from finishing itself. Clearing _instance before
        // calling finish on the old activity matters: that call re-enters finishInstance, sees
        // null and stops instead of looping.
        if (_instance != null && !_instance.equals(this)) {
            ShareActivity activity = _instance;
            _instance = null;
            activity.finish();
        }
    }
}
