// Stand-in for Firebase Dynamic Links' link data (a Google service, not rebuilt): the dynamic
// link that opened the app and the deep link it carries in its "link" parameter.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {
    private final Uri dynamicLink;

    public PendingDynamicLinkData(Uri dynamicLink) {
        this.dynamicLink = dynamicLink;
    }

    public Uri getLink() {
        String link = dynamicLink.getQueryParameter("link");
        return link == null ? null : Uri.parse(link);
    }

    public Uri getDynamicLink() {
        return dynamicLink;
    }
}
