// Stand-in for Audience Network's full-screen ads (an ad service, not rebuilt). loadAd reports on
// the main looper: onAdLoaded, or onError when the SDK is not initialized or the placement id is
// empty. show() is false unless loaded; else it reports display and impression, then the ad's end,
// and returns true. After show or destroy the ad is no longer loaded; a destroyed ad is
// invalidated and reports nothing more.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

abstract class FullScreenAd<L extends AdListener> implements Ad {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private boolean loaded;
    private boolean destroyed;
    L listener;

    FullScreenAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void loadAd() {
        report(() -> {
            if (!AudienceNetworkAds.isInitialized(context)) {
                listener.onError(this, new AdError(2002, "Audience Network is not initialized"));
            } else if (placementId == null || placementId.isEmpty()) {
                listener.onError(this, new AdError(1011, "Empty placement id"));
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    @Override
    public boolean isAdInvalidated() {
        return destroyed;
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        report(() -> {
            displayed();
            listener.onLoggingImpression(this);
            ended();
        });
        return true;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    abstract void displayed();

    abstract void ended();

    private void report(Runnable callback) {
        main.post(() -> {
            if (!destroyed && listener != null) callback.run();
        });
    }
}
