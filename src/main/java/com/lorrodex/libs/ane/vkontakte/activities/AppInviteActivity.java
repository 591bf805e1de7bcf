/*
 * Shows a VK share dialog with an optional photo and link taken from the intent extras, then
 * finishes once the user completes, cancels or fails. Completion sends an ok status with the
 * access token; cancel and error both send canceled. If the SDK is not initialized, the activity
 * stops at once.
 */
package com.lorrodex.libs.ane.vkontakte.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorrodex.libs.ane.vkontakte.EventUtils;
import com.lorrodex.libs.ane.vkontakte.R;
import com.lorrodex.libs.ane.vkontakte.Utils;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.model.VKApiPhoto;
import com.vk.sdk.api.model.VKPhotoArray;
import com.vk.sdk.dialogs.VKShareDialog;
import com.vk.sdk.dialogs.VKShareDialogBuilder;

import org.json.JSONObject;

public class AppInviteActivity extends Activity {
	
	public static final String applinkUrl = "applinkUrl";
	public static final String previewImageUrl = "previewImageUrl";
    public static final String EXTRA_CALLBACK = "callback";
    /**
     * The defaults are the key names themselves, so a missing extra still leaves a non-empty value
     * and the matching attachment is still added.
     */
    private String _applinkUrl = applinkUrl;
    private String _previewImageUrl = previewImageUrl;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.log("AppInviteActivity");
        setContentView(R.layout.com_lorrodex_libs_ane_facebook_empty_layout);
        // The intent must carry extras, because getExtras gives null otherwise.
        Bundle extras = getIntent().getExtras();
        _applinkUrl = extras.getString(applinkUrl, _applinkUrl);
        _previewImageUrl = extras.getString(previewImageUrl, _previewImageUrl);


        if (!Utils.checkInitialized()) {
            finish();
            return;
        }

        VKShareDialogBuilder builder = new VKShareDialogBuilder();
        Utils.log("InviteResult 1");
        try{
            if (!Utils.StringIsNullOrEmpty(_previewImageUrl)){
                VKPhotoArray photos = new VKPhotoArray();
                VKApiPhoto photo = new VKApiPhoto(_previewImageUrl);
                photos.add(photo);
                builder.setUploadedPhotos(photos);
            }
            if (!Utils.StringIsNullOrEmpty(_applinkUrl)){
                // The link URL serves as both the title and the address of the attachment.
                builder.setAttachmentLink(_applinkUrl, _applinkUrl);
            }
        } catch (Exception e){
            // Events go out under the fixed code held in EXTRA_CALLBACK, not a caller-supplied
            // name; that constant is non-empty, so this guard always passes.
            if (!Utils.StringIsNullOrEmpty(EXTRA_CALLBACK))
                Utils.dispatchEvent(EXTRA_CALLBACK, EventUtils.makeJsonStatus(EventUtils.STATUS_ERROR, e.getMessage()).toString());
            finish();
            return;
        }
        builder.setShareDialogListener(new VKShareDialog.VKShareDialogListener() {
            @Override
            public void onVkShareComplete(int i) {
                Utils.log("InviteResult Canceled");
                finish();
                if (!Utils.StringIsNullOrEmpty(EXTRA_CALLBACK)) {
                    JSONObject json = EventUtils.makeJsonStatus(EventUtils.STATUS_OK);
                    Utils.AddAccessTokenToJSON(json);
                    Utils.dispatchEvent(EXTRA_CALLBACK, json.toString());
                }
            }
            @Override
            public void onVkShareCancel() {
                Utils.log("InviteResult Canceled");
                finish();
                if (!Utils.StringIsNullOrEmpty(EXTRA_CALLBACK))
                    Utils.dispatchEvent(EXTRA_CALLBACK, EventUtils.makeJsonStatus(EventUtils.STATUS_CANCELED).toString());
            }
            @Override
            public void onVkShareError(VKError vkError) {
                Utils.log("InviteResult error");
                finish();
                if (!Utils.StringIsNullOrEmpty(EXTRA_CALLBACK))
                    Utils.dispatchEvent(EXTRA_CALLBACK, EventUtils.makeJsonStatus(EventUtils.STATUS_CANCELED).toString());
            }
        });
        // The listener is set before the dialog is shown, so it is in place for every outcome.
        builder.show(getFragmentManager(), "VK_SHARE_DIALOG");
        Utils.log("InviteResult 2");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
