// Stand-in for the VK SDK's token tracker (a sign-in service, not rebuilt): between startTracking
// and stopTracking it is told every change of the current token.
package com.vk.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class VKAccessTokenTracker {
    private static final List<VKAccessTokenTracker> TRACKERS = new CopyOnWriteArrayList<>();

    public abstract void onVKAccessTokenChanged(VKAccessToken oldToken, VKAccessToken newToken);

    public void startTracking() {
        TRACKERS.add(this);
    }

    public void stopTracking() {
        TRACKERS.remove(this);
    }

    static void tell(VKAccessToken oldToken, VKAccessToken newToken) {
        for (VKAccessTokenTracker tracker : TRACKERS) tracker.onVKAccessTokenChanged(oldToken, newToken);
    }
}
