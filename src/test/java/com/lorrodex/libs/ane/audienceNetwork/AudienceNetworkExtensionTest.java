/*
 * Tests AudienceNetworkExtension through its main context of type AudienceNetworkAds and per-ad
 * contexts named by type. Function names are the type, a dot and the action. loaded() initialises
 * the main context, creates and loads one ad with placement-1, and runs the looper once. Each
 * status event the ad sends is read by code, and its level is expected to be empty unless it is an
 * error. The tests cover a normal show, a reward run, loading before init, a missing placement,
 * and dispose cutting off pending events.
 */
package com.lorrodex.libs.ane.audienceNetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adobe.fre.FREContext;
import com.lorrodex.libs.ane.AirTest;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class AudienceNetworkExtensionTest extends AirTest {
    private AudienceNetworkExtension extension;
    private FREContext main;

    @Before
    public void createExtension() {
        extension = new AudienceNetworkExtension();
        main = context(extension, "AudienceNetworkAds");
    }

    /**
     * Init must answer true before the ad context is created. The single idle() is enough for the
     * load's events to arrive.
     */
    private FREContext loaded(String type) throws Exception {
        assertTrue(call(main, "AudienceNetworkAds.init").getAsBool());
        FREContext ad = extension.createContext(type);
        call(ad, type + ".new", "placement-1");
        call(ad, type + ".loadAd");
        idle();
        return ad;
    }

    @Test
    public void interstitialLoadsShowsAndIsDismissed() throws Exception {
        FREContext ad = loaded("InterstitialAd");
        // Exactly one AdLoaded event, with an empty level.
        assertEquals(Arrays.asList(""), events("AudienceStatusAdLoaded"));
        assertTrue(call(ad, "InterstitialAd.isAdLoaded").getAsBool());
        assertTrue(call(ad, "InterstitialAd.show").getAsBool());
        idle();
        assertEquals(Arrays.asList(""), events("AudienceStatusDismissed"));
        // After the dismissal a second show answers false. After destroy, isAdInvalidated answers
        // true.
        assertFalse(call(ad, "InterstitialAd.show").getAsBool());
        call(ad, "InterstitialAd.destroy");
        assertTrue(call(ad, "InterstitialAd.isAdInvalidated").getAsBool());
    }

    @Test
    public void rewardedVideoCompletesAndCloses() throws Exception {
        FREContext ad = loaded("RewardVideoAd");
        assertTrue(call(ad, "RewardVideoAd.isAdLoaded").getAsBool());
        assertTrue(call(ad, "RewardVideoAd.getVideoDuration").getAsInt() > 0);
        assertTrue(call(ad, "RewardVideoAd.show").getAsBool());
        idle();
        assertEquals(Arrays.asList(""), events("AudienceStatusRewardAdCompleted"));
        assertEquals(Arrays.asList(""), events("AudienceStatusRewardAdClosed"));
        // A completed and closed reward ad is still not invalidated.
        assertFalse(call(ad, "RewardVideoAd.isAdInvalidated").getAsBool());
    }

    @Test
    public void loadingBeforeInitIsAnError() throws Exception {
        FREContext ad = extension.createContext("InterstitialAd");
        call(ad, "InterstitialAd.new", "placement-1");
        call(ad, "InterstitialAd.loadAd");
        idle();
        // Without init the load fails, and the error level is JSON holding both a code and a
        // message.
        JSONObject error = new JSONObject(events("AudienceStatusError").get(0));
        assertTrue(error.has("code") && error.has("message"));
        assertFalse(call(ad, "InterstitialAd.isAdLoaded").getAsBool());
    }

    @Test
    public void newWithoutAPlacementIsLoggedAndMakesNoAd() throws Exception {
        FREContext ad = extension.createContext("RewardVideoAd");
        call(ad, "RewardVideoAd.new");
        // new without a placement logs a line whose level starts with "e". With no ad made, loadAd
        // and isAdLoaded both answer null.
        assertTrue(events("LOGGING").get(0).startsWith("e"));
        assertNull(call(ad, "RewardVideoAd.loadAd"));
        assertNull(call(ad, "RewardVideoAd.isAdLoaded"));
    }

    @Test
    public void disposingTheExtensionDestroysTheAdsAndStopsTheirEvents() throws Exception {
        assertTrue(call(main, "AudienceNetworkAds.init").getAsBool());
        FREContext ad = extension.createContext("InterstitialAd");
        call(ad, "InterstitialAd.new", "placement-1");
        call(ad, "InterstitialAd.loadAd");
        // dispose runs before the looper does, so the pending AdLoaded event never arrives and
        // isAdLoaded answers null.
        extension.dispose();
        idle();
        assertTrue(events("AudienceStatusAdLoaded").isEmpty());
        assertNull(call(ad, "InterstitialAd.isAdLoaded"));
    }
}
