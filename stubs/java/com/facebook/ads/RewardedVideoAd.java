// Stand-in for Audience Network's rewarded video ad (an ad service, not rebuilt); see
// FullScreenAd. Shown, its video plays to the end (completed), then it is closed.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {
    // The stand-in's ad video lasts 15 seconds.
    private static final int VIDEO_DURATION_MS = 15000;

    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    public int getVideoDuration() {
        return VIDEO_DURATION_MS;
    }

    @Override
    void displayed() {
    }

    @Override
    void ended() {
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
    }
}
