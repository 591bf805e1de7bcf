/*
 * Builds one of three contexts from the type name the runtime requests: a single shared main
 * context, which Utils uses for logging and events, or any number of interstitial and reward ad
 * contexts, each kept in a static list. initialize must run before an ad context is requested,
 * because it creates those lists. dispose drops the main context, disposes every listed ad context
 * and then nulls both lists.
 */
package com.lorrodex.libs.ane.adpm8;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.lorrodex.libs.ane.adpm8.context.InterstitialAdContextType;
import com.lorrodex.libs.ane.adpm8.context.PM8AdsContextType;
import com.lorrodex.libs.ane.adpm8.context.RewardAdContextType;

import java.util.ArrayList;

public class AdPM8Extension implements FREExtension {

  private static final String PM8_ADS_ADS_CONTEXT_TYPE = "AdLorroDex";
  private static final String INTERSTITIAL_AD_CONTEXT_TYPE = "InterstitialAd";
  private static final String REWARD_AD_CONTEXT_TYPE = "RewardAd";
  public static final String ON_AD_CLOSED = "OnAdClosed";
  public static final String ON_AD_SHOWED = "OnAdShowed";
  public static final String ON_AD_LOADED = "OnAdLoaded";
  public static final String ON_AD_ERROR = "OnAdError";
  public static final String ON_AD_CLICKED = "OnAdClicked";

  public static final String ERROR_MESSAGE = "message";
  public static final String ERROR_CODE = "code";

  public static final String ON_AD_COMPLETED = "OnAdCompleted";

  //context
  public static PM8AdsContextType context = null;

  /**
   * Entries stay until the whole extension is disposed, even if a single ad context was disposed
   * earlier.
   */
  public static ArrayList<InterstitialAdContextType> interstitialAdContext = null;
  public static ArrayList<RewardAdContextType> rewardAdContext = null;

  /**
   * Gates only logcat output in Utils; status events still go to the main context.
   */
  public static Boolean PRINT_LOG = true;

  /**
   * Defaults to the main context type name, so logcat output is tagged "AdLorroDex".
   */
  public static String TAG = PM8_ADS_ADS_CONTEXT_TYPE;

  @Override
  public FREContext createContext(String contextType) {

    switch (contextType) {
      case PM8_ADS_ADS_CONTEXT_TYPE:
        context = new PM8AdsContextType();
        return context;

      case INTERSTITIAL_AD_CONTEXT_TYPE:
        InterstitialAdContextType interstitialAdContextType = new InterstitialAdContextType();
        interstitialAdContext.add(interstitialAdContextType);
        return interstitialAdContextType;

      case REWARD_AD_CONTEXT_TYPE:
        RewardAdContextType rewardAdContextType = new RewardAdContextType();
        rewardAdContext.add(rewardAdContextType);
        return rewardAdContextType;
    }

    // An unrecognised type name returns the current main context, which is null if none was
    // created yet.
    return context;

  }

  @Override
  public void dispose() {
    Log.d(PM8_ADS_ADS_CONTEXT_TYPE, "dispose AdPM8Extension");
    context = null;

    // An ad context disposed earlier is disposed again here; its dispose checks the ad for null,
    // so it only logs again.
    for (InterstitialAdContextType interstitialAd : interstitialAdContext) {
      interstitialAd.dispose();
    }

    for (RewardAdContextType rewardedAd : rewardAdContext) {
      rewardedAd.dispose();
    }

    interstitialAdContext = null;
    rewardAdContext = null;
  }

  @Override
  public void initialize() {
    interstitialAdContext = new ArrayList<>();
    rewardAdContext = new ArrayList<>();
  }

}
