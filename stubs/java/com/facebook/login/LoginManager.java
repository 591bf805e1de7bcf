// Stand-in for Facebook's login manager (a sign-in service, not rebuilt). A login starts the
// sign-in screen for result from the calling activity (action ACTION_LOGIN, extras "permissions",
// "publish" and "login_behavior"). The result that the host delivers: OK with "access_token",
// "user_id", "granted_permissions" and optionally "expires_at" (ms), which becomes the current
// token (the profile is then fetched); CANCELED; or an "error" extra.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.stand_in.LOGIN";
    public static final int REQUEST_CODE = 64206;
    private static final LoginManager INSTANCE = new LoginManager();
    private LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Impl) callbackManager).register(REQUEST_CODE, callback, data -> {
            long expiresAt = data.getLongExtra("expires_at", 0);
            AccessToken token = new AccessToken(data.getStringExtra("access_token"), data.getStringExtra("user_id"),
                    Arrays.asList(data.getStringArrayExtra("granted_permissions")), expiresAt == 0 ? null : new Date(expiresAt));
            AccessToken.setCurrentAccessToken(token);
            Profile.fetchProfileForCurrentAccessToken();
            return new LoginResult(token);
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions, false);
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions, true);
    }

    private void logIn(Activity activity, Collection<String> permissions, boolean publish) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN)
                .putExtra("permissions", permissions.toArray(new String[0]))
                .putExtra("publish", publish)
                .putExtra("login_behavior", loginBehavior.name()), REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
