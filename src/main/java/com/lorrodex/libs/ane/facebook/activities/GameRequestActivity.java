/*
 * Sends a game request from a transparent, empty activity and reports ok, canceled or error as a
 * JSON status to the callback name in the intent. The static content field must be set before
 * launch, because onCreate reads it once. onCreate registers result handlers on a fresh
 * CallbackManager, then shows the dialog, or finishes with an error event when the content can't
 * be shown. Results reach the handlers only through onActivityResult. Each handler closes the
 * activity and then dispatches its event.
 */
package com.lorrodex.libs.ane.facebook.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.lorrodex.libs.ane.facebook.EventUtils;
import com.lorrodex.libs.ane.facebook.Utils;

public class GameRequestActivity extends Activity {
    /**
     * Shared by all instances and never reset here, so each launch shows whatever content was last
     * assigned.
     */
    public static GameRequestContent content = null;
    public static final String EXTRA_CALLBACK = "callback";
    private String callback;
    private CallbackManager callbackManager;
    private GameRequestDialog dialog;

    protected void onCreate(Bundle savedInstanceState) {
        setTheme(com.lorrodex.libs.ane.facebook.R.style.Theme_Transparent);
        super.onCreate(savedInstanceState);
        // The initialization check runs before any window feature is requested. On failure the
        // activity finishes with no event for the caller.
        if (!Utils.checkInitialized()) {
            finish();
            return;
        }
        // Must come before setContentView, because window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setContentView(com.lorrodex.libs.ane.facebook.R.layout.com_lorrodex_libs_ane_facebook_empty_layout);
        // Stays null if the launching intent carries no callback extra.
        this.callback = getIntent().getExtras().getString(EXTRA_CALLBACK, null);
        this.callbackManager = CallbackManager.Factory.create();
        this.dialog = new GameRequestDialog(this);
        // The handlers close over this activity, so each launch dispatches to its own callback
        // name.
        this.dialog.registerCallback(this.callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            public void onSuccess(GameRequestDialog.Result result) {
                Utils.log("Request Success");
                GameRequestActivity.this.finish();
                Utils.dispatchEvent(GameRequestActivity.this.callback, EventUtils.makeJsonStatus("ok").toString());
            }

            public void onCancel() {
                Utils.log("Request Canceled");
                GameRequestActivity.this.finish();
                Utils.dispatchEvent(GameRequestActivity.this.callback, EventUtils.makeJsonStatus("canceled").toString());
            }

            public void onError(FacebookException exception) {
                Utils.log("Request Error");
                GameRequestActivity.this.finish();
                Utils.dispatchEvent(GameRequestActivity.this.callback, EventUtils.makeJsonStatus("error", exception.getMessage()).toString());
            }
        });
        // A false result finishes the activity with a fixed error message and never shows the
        // dialog.
        if (this.dialog.canShow(content)) {
            this.dialog.show(content);
        } else {
            finish();
            Utils.dispatchEvent(this.callback, EventUtils.makeJsonStatus("error", "Dialog can't show").toString());
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the returned intent to the CallbackManager, which turns it into one of the three
        // handler calls above.
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
