// Stand-in for Audience Network's interstitial ad (an ad service, not rebuilt); see FullScreenAd.
// Shown, it is displayed and then dismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    void displayed() {
        listener.onInterstitialDisplayed(this);
    }

    @Override
    void ended() {
        listener.onInterstitialDismissed(this);
    }
}
