// Stand-in for Firebase Dynamic Links (a Google service, not rebuilt): the dynamic link is the
// launch intent's data uri when it carries a "link" parameter; without one the result is null.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

public class FirebaseDynamicLinks {
    public static FirebaseDynamicLinks getInstance() {
        return new FirebaseDynamicLinks();
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        boolean isLink = data != null && data.isHierarchical() && data.getQueryParameter("link") != null;
        return Task.forResult(isLink ? new PendingDynamicLinkData(data) : null);
    }
}
