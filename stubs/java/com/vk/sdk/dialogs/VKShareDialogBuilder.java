// Stand-in for the VK SDK's share dialog builder (a sign-in service, not rebuilt): shown, it posts
// the text, the photos and the link to the user's wall (wall.post with "message" and
// "attachments") and reports complete with the post id, or the error.
package com.vk.sdk.dialogs;

import android.app.FragmentManager;

import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiPhoto;
import com.vk.sdk.api.model.VKPhotoArray;

import java.util.ArrayList;
import java.util.List;

public class VKShareDialogBuilder {
    private String text;
    private final List<String> attachments = new ArrayList<>();
    private VKShareDialog.VKShareDialogListener listener;

    public VKShareDialogBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public VKShareDialogBuilder setUploadedPhotos(VKPhotoArray photos) {
        for (VKApiPhoto photo : photos) attachments.add(photo.photo);
        return this;
    }

    public VKShareDialogBuilder setAttachmentLink(String linkTitle, String linkUrl) {
        attachments.add(linkUrl);
        return this;
    }

    public VKShareDialogBuilder setShareDialogListener(VKShareDialog.VKShareDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public void show(FragmentManager manager, String tag) {
        VKParameters parameters = VKParameters.from("attachments", String.join(",", attachments));
        if (text != null) parameters.put("message", text);
        VKApi.wall().post(parameters).executeWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                listener.onVkShareComplete(response.json.optJSONObject("response").optInt("post_id"));
            }

            @Override
            public void onError(VKError error) {
                listener.onVkShareError(error);
            }
        });
    }
}
