/*
 * Runs a login with read or publish permissions from a transparent activity. It reports the
 * outcome as a JSON event to an optional callback and, when the intent asks for it, to the static
 * LoginCallbackRunnable. Intent extras give the permissions, login type, callback name and whether
 * NextRunnable should run. The static extension context and initialization must both be present,
 * or the activity finishes without reporting. onCreate registers handlers on the shared
 * LoginManager and starts the login. The result returns through onActivityResult to the
 * CallbackManager, which picks the handler.
 */
package com.lorrodex.libs.ane.facebook.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.lorrodex.libs.ane.facebook.AirFacebookExtension;
import com.lorrodex.libs.ane.facebook.AirFacebookExtensionContext;
import com.lorrodex.libs.ane.facebook.EventUtils;
import com.lorrodex.libs.ane.facebook.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class LoginActivity extends Activity {
    public static final String EXTRA_CALLBACK = "callback";
    public static final String EXTRA_NEED_NEXT_RUNNABLE = "runnable";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_REAUTHORIZE = "reauthorize";
    public static final String EXTRA_TYPE = "type";
    /**
     * Set by the caller before launch. It runs with "ok", "canceled" or "error" only when the
     * runnable extra is true and this field is non-null. It is not cleared here.
     */
    public static LoginCallbackRunnable NextRunnable = null;
    public static final String TYPE_PUBLISH = "publish";
    public static final String TYPE_READ = "read";
    private String _type;
    private AirFacebookExtensionContext _context = null;
    private List<String> _permissions = null;
    private boolean _reauthorize = false;
    private boolean _needNextRunnable = false;
    private String callback;
    private CallbackManager callbackManager;
    private Handler delayHandler;

    protected void onCreate(Bundle savedInstanceState) {
        setTheme(com.lorrodex.libs.ane.facebook.R.style.Theme_Transparent);
        super.onCreate(savedInstanceState);
        this._context = AirFacebookExtension.context;
        // A missing extension context ends the activity with a log line only, so no event and no
        // NextRunnable call.
        if (this._context == null) {
            Utils.log("Extension context is null");
            finish();
        } else if (Utils.checkInitialized()) {
            requestWindowFeature(Window.FEATURE_LEFT_ICON);
            setContentView(com.lorrodex.libs.ane.facebook.R.layout.com_lorrodex_libs_ane_facebook_empty_layout);
            Bundle extras = getIntent().getExtras();
            // The permissions extra is required: a missing array makes Arrays.asList or the
            // ArrayList copy throw a NullPointerException.
            this._permissions = new ArrayList<>(Arrays.asList(extras.getStringArray(EXTRA_PERMISSIONS)));
            // Defaults to read when no type extra is given.
            this._type = extras.getString(EXTRA_TYPE, TYPE_READ);
            this._needNextRunnable = extras.getBoolean(EXTRA_NEED_NEXT_RUNNABLE, false);
            this._reauthorize = extras.getBoolean(EXTRA_REAUTHORIZE, false);
            this.callback = extras.getString(EXTRA_CALLBACK, null);
            this.callbackManager = CallbackManager.Factory.create();
            if (FacebookSdk.isInitialized()) {
                // The login behavior is set on the LoginManager singleton and not reset here, so
                // web-only login also applies to later logins in the process.
                if (AirFacebookExtension.isWebOnly) {
                    LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_VIEW_ONLY);
                }
                // Registered on the singleton with this activity's CallbackManager, so only
                // results forwarded through this activity's onActivityResult reach these handlers.
                LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
                    public void onSuccess(LoginResult loginResult) {
                        Utils.log("loginResult Success");
                        Profile.fetchProfileForCurrentAccessToken();
                        // The current profile may still be null right after login. In that case
                        // the profile logging is skipped and the event is still sent.
                        Profile profile = Profile.getCurrentProfile();
                        if (profile != null) {
                            Utils.log("me id: " + profile.getId());
                            Utils.log("me uri: " + profile.getLinkUri());
                            Utils.log("name: " + profile.getName());
                        }
                        // Events go out only for a non-empty callback name. The success event also
                        // carries the access token added by AddAccessTokenToJSON.
                        if (!Utils.StringIsNullOrEmpty(LoginActivity.this.callback)) {
                            JSONObject event = EventUtils.makeJsonStatus("ok");
                            Utils.AddAccessTokenToJSON(event);
                            Utils.dispatchEvent(LoginActivity.this.callback, event.toString());
                        }
                        // On success the activity finishes after the event and the runnable. The
                        // cancel and error paths below finish first.
                        if (LoginActivity.this._needNextRunnable && LoginActivity.NextRunnable != null) {
                            LoginActivity.NextRunnable.run("ok");
                        }
                        LoginActivity.this.finish();
                    }

                    public void onCancel() {
                        Utils.log("loginResult Canceled");
                        // Finishing first means the activity is already closing when the caller's
                        // event and runnable run.
                        LoginActivity.this.finish();
                        if (!Utils.StringIsNullOrEmpty(LoginActivity.this.callback)) {
                            Utils.dispatchEvent(LoginActivity.this.callback, EventUtils.makeJsonStatus("canceled").toString());
                        }
                        if (LoginActivity.this._needNextRunnable && LoginActivity.NextRunnable != null) {
                            LoginActivity.NextRunnable.run("canceled");
                        }
                    }

                    public void onError(FacebookException e) {
                        Utils.log("loginResult Error");
                        Utils.log(e.getMessage());
                        LoginActivity.this.finish();
                        if (!Utils.StringIsNullOrEmpty(LoginActivity.this.callback)) {
                            Utils.dispatchEvent(LoginActivity.this.callback, EventUtils.makeJsonStatus("error", e.getMessage()).toString());
                        }
                        if (LoginActivity.this._needNextRunnable && LoginActivity.NextRunnable != null) {
                            LoginActivity.NextRunnable.run("error");
                        }
                    }
                });
                Utils.log("registerCallback");
                // compareTo equal to zero means the strings match exactly. A type other than the
                // two constants starts no login.
                if (this._type.compareTo(TYPE_READ) == 0) {
                    LoginManager.getInstance().logInWithReadPermissions(this, this._permissions);
                } else if (this._type.compareTo(TYPE_PUBLISH) == 0) {
                    LoginManager.getInstance().logInWithPublishPermissions(this, this._permissions);
                }
            }
        } else {
            finish();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // callbackManager is set only after the context and initialization checks pass, so it can
        // be null here when an early check failed.
        if (this.callbackManager != null) {
            this.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
