/*
 * Shows a VK share dialog filled from the intent extras: optional text, photo and titled link. The
 * outcome goes out under the callback name passed in the extras, and then the activity finishes:
 * ok with the access token, canceled, or error. If the SDK is not initialized, nothing is shown
 * and no event is sent.
 */
package com.lorrodex.libs.ane.vkontakte.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lorrodex.libs.ane.vkontakte.EventUtils;
import com.lorrodex.libs.ane.vkontakte.R;
import com.lorrodex.libs.ane.vkontakte.Utils;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.model.VKApiPhoto;
import com.vk.sdk.api.model.VKPhotoArray;
import com.vk.sdk.dialogs.VKShareDialog;
import com.vk.sdk.dialogs.VKShareDialogBuilder;

import org.json.JSONObject;

public class AppShareActivity extends FragmentActivity {
    public static final String APP_IMAGE_URL = "appImageUrl";
    public static final String APP_MESSAGE = "appMessage";
    public static final String APP_LINK_TITLE = "appLinkTitle";
    public static final String APP_LINK_URL = "appLinkUrl";

    public static final String EXTRA_CALLBACK = "callback";

    /**
     * With empty defaults, a missing extra skips its part of the dialog; a missing callback
     * suppresses every event.
     */
    private String _callback = "";

    private String _appImageUrl = "";
    private String _appMessage = "";
    private String _appLinkTitle = "";
    private String _appLinkUrl = "";
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.log("AppShareActivity 1");
		setContentView(R.layout.com_lorrodex_libs_ane_facebook_empty_layout);
        // Extras must be present; each value falls back to the current field default.
        Bundle extras = this.getIntent().getExtras();
        _callback = extras.getString(EXTRA_CALLBACK, _callback);
        _appImageUrl = extras.getString(APP_IMAGE_URL, _appImageUrl);
        _appMessage = extras.getString(APP_MESSAGE, _appMessage);
        _appLinkTitle = extras.getString(APP_LINK_TITLE, _appLinkTitle);
        _appLinkUrl = extras.getString(APP_LINK_URL, _appLinkUrl);
        Utils.log("AppShareActivity 2");
		if (!Utils.checkInitialized()) {
			finish();
			return;
		}
        Utils.log("AppShareActivity 3");

        // Each part is added only when its extra is non-empty, so an intent with all parts empty
        // shows a blank share dialog.
        VKShareDialogBuilder sb = new VKShareDialogBuilder();
        if (!Utils.StringIsNullOrEmpty(_appMessage))
            sb.setText(_appMessage);

        if (!Utils.StringIsNullOrEmpty(_appImageUrl)){
            VKPhotoArray photos = new VKPhotoArray();
            photos.add(new VKApiPhoto(_appImageUrl));
            sb.setUploadedPhotos(photos);
        }

        // The link is attached only when its URL is non-empty; the title may still be empty.
        if (!Utils.StringIsNullOrEmpty(_appLinkUrl))
            sb.setAttachmentLink(_appLinkTitle, _appLinkUrl);

        sb.setShareDialogListener(new VKShareDialog.VKShareDialogListener() {
            @Override
            public void onVkShareComplete(int i) {
                Utils.log("onVkShareComplete ");
                // The ok payload also carries the current access token, as in
                // {"status":"ok","accessToken":"..."}.
                if (!Utils.StringIsNullOrEmpty(_callback)) {
                    JSONObject json = EventUtils.makeJsonStatus(EventUtils.STATUS_OK);
                    Utils.AddAccessTokenToJSON(json);
                    Utils.dispatchEvent(_callback, json.toString());
                }
                finish();
            }
            @Override
            public void onVkShareCancel() {
                Utils.log("onVkShareCancel ");
                if (!Utils.StringIsNullOrEmpty(_callback))
                    Utils.dispatchEvent(_callback, EventUtils.makeJsonStatus(EventUtils.STATUS_CANCELED).toString());
                finish();
            }
            @Override
            public void onVkShareError(VKError vkError) {
                Utils.log("onVkShareError code: " + vkError.errorCode + ", message: " + vkError.errorMessage);

                // A failure sends two events on the same callback: first an error status with the
                // access token, then an error status with the VK error message as statusInfo.
                if (!Utils.StringIsNullOrEmpty(_callback)) {
                    JSONObject json = EventUtils.makeJsonStatus(EventUtils.STATUS_ERROR);
                    Utils.AddAccessTokenToJSON(json);
                    Utils.dispatchEvent(_callback, json.toString());
                }
                if (!Utils.StringIsNullOrEmpty(_callback))
                    Utils.dispatchEvent(_callback, EventUtils.makeJsonStatus(EventUtils.STATUS_ERROR, vkError.errorMessage).toString());
                finish();
            }
        });
        Utils.log("AppShareActivity 4");
        sb.show(getFragmentManager(), "VK_SHARE_DIALOG");
        Utils.log("AppShareActivity 5");

	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Utils.log("onActivityResult");
		super.onActivityResult(requestCode, resultCode, intent);
	}
}
