// Stand-in for Facebook's token tracker (a sign-in service, not rebuilt): made, it tracks every
// change of the current token until stopTracking.
package com.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AccessTokenTracker {
    private static final List<AccessTokenTracker> TRACKERS = new CopyOnWriteArrayList<>();

    public AccessTokenTracker() {
        TRACKERS.add(this);
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void stopTracking() {
        TRACKERS.remove(this);
    }

    static void tell(AccessToken oldToken, AccessToken newToken) {
        for (AccessTokenTracker tracker : TRACKERS) tracker.onCurrentAccessTokenChanged(oldToken, newToken);
    }
}
