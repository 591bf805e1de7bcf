// Stand-in for Audience Network's ad interface (an ad service, not rebuilt).
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void loadAd();

    boolean isAdInvalidated();

    void destroy();
}
