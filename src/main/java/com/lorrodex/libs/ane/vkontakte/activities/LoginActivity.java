/*
 * Starts VK login with a fixed set of scopes and reports the result under a callback name taken
 * from the extras. The callback object is created before VKSdk.login, because the result arrives
 * later in onActivityResult, which hands it to the SDK along with that object. Success sends ok
 * with the access token, and error sends canceled. In both cases the activity finishes and, if the
 * extras ask for it, the static NextRunnable runs with the same status.
 */
package com.lorrodex.libs.ane.vkontakte.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.lorrodex.libs.ane.vkontakte.EventUtils;
import com.lorrodex.libs.ane.vkontakte.R;
import com.lorrodex.libs.ane.vkontakte.Utils;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;
import com.vk.sdk.util.VKUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class LoginActivity extends FragmentActivity {

    public static final String EXTRA_CALLBACK = "callback";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_REAUTHORIZE = "reauthorize";

    public static final String TYPE_READ = "read";
    public static final String TYPE_PUBLISH = "publish";

    public static final String EXTRA_NEED_NEXT_RUNNABLE = "runnable";
	
	/**
	 * Static hook shared by all instances; it must be set before login finishes for a "runnable"
	 * request to have any effect.
	 */
	public static LoginCallbackRunnable NextRunnable;

	private static final String[] sMyScope = new String[]{"wall", "nohttps", "video"};

	private Handler delayHandler;
	
	private boolean isResumed = false;
 
	private List<String> _permissions = null;
	private String _type;
	private boolean _reauthorize = false;
	private boolean _needNextRunnable = false;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        Utils.log("log123");

        // Prepare our content view
        setContentView(R.layout.activity_start);

        Bundle extras = this.getIntent().getExtras();
        // The permissions extra is required, because a missing array makes Arrays.asList throw.
        this._permissions = new ArrayList(Arrays.asList(extras.getStringArray(EXTRA_PERMISSIONS)));
        this._type = extras.getString(EXTRA_TYPE, TYPE_READ);
        this._needNextRunnable = extras.getBoolean(EXTRA_NEED_NEXT_RUNNABLE, false);
        this._reauthorize = extras.getBoolean(EXTRA_REAUTHORIZE, false);
        // This may be null, in which case no events are sent.
        this.callback = extras.getString(EXTRA_CALLBACK, null);


        vkCallback = new VKCallback<VKAccessToken>() {
            @Override
            public void onResult(VKAccessToken res) {
                LoginActivity.this.finish();
                if (!Utils.StringIsNullOrEmpty(callback)) {
                    JSONObject json = EventUtils.makeJsonStatus(EventUtils.STATUS_OK);
                    Utils.AddAccessTokenToJSON(json);
                    Utils.dispatchEvent(callback, json.toString());
                }
                // Runs only when the extras asked for it and a hook is set; it receives the same
                // status string as the event.
                if (_needNextRunnable && NextRunnable != null)
                    NextRunnable.run(EventUtils.STATUS_OK);
            }

            @Override
            public void onError(VKError error) {
                Utils.log("loginResult Canceled");
                LoginActivity.this.finish();
                if (!Utils.StringIsNullOrEmpty(callback))
                    Utils.dispatchEvent(callback, EventUtils.makeJsonStatus(EventUtils.STATUS_CANCELED).toString());
                if (_needNextRunnable && NextRunnable != null)
                    NextRunnable.run(EventUtils.STATUS_CANCELED);
            }
        };
        // Opens the VK authorization flow with these four scopes; the result comes back through
        // onActivityResult.
        VKSdk.login(this, "friends", "wall", "notify", "groups");
        // Logs the first signing-certificate fingerprint for this package, so at least one
        // fingerprint must exist.
        Utils.log("Fingerprint " + VKUtil.getCertificateFingerprint(this, this.getPackageName())[0]);
    }

    private VKCallback<VKAccessToken> vkCallback;

    private String callback;
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // When the SDK recognizes the result, it calls vkCallback and the method returns; any
        // other result goes to the default handling.
        if(vkCallback != null && VKSdk.onActivityResult(requestCode, resultCode, intent, vkCallback)) {
            return;
        }

		super.onActivityResult(requestCode, resultCode, intent);
	}
}
