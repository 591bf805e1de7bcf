/*
 * Serves as the AIR native extension entry point and builds the context ActionScript asks for by
 * type name. initialize creates the two lists, and createContext must run after it because it
 * records each ad context in them. dispose disposes every recorded ad context and clears the
 * shared static fields. The static context field is what Utils uses to send log and status events.
 */
package com.lorrodex.libs.ane.audienceNetwork;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.lorrodex.libs.ane.audienceNetwork.context.AudienceNetworkAdsContextType;
import com.lorrodex.libs.ane.audienceNetwork.context.InterstitialAdContextType;
import com.lorrodex.libs.ane.audienceNetwork.context.RewardVideoAdContextType;

import java.util.ArrayList;

public class AudienceNetworkExtension implements FREExtension
{
	private static final String	AUDIENCE_NETWORK_ADS_CONTEXT_TYPE	= "AudienceNetworkAds";
	private static final String	INTERSTITIAL_AD_CONTEXT_TYPE		= "InterstitialAd";
	private static final String	REWARD_VIDEO_AD_CONTEXT_TYPE		= "RewardVideoAd";

	/**
	 * Gates only the logcat output of Utils.log and Utils.logError; their event dispatch does not
	 * depend on it.
	 */
	public static Boolean PRINT_LOG = true;
	public static String TAG = AUDIENCE_NETWORK_ADS_CONTEXT_TYPE;
	/**
	 * Each new "AudienceNetworkAds" context replaces the previous one here.
	 */
	public static AudienceNetworkAdsContextType context;
	public static ArrayList<InterstitialAdContextType> interstitialAdContext;
	public static ArrayList<RewardVideoAdContextType> rewardAdContext;

	/**
	 * Создание контекстов
	 */
	@Override
	public FREContext createContext(String contextType)
	{
		// An unknown type returns the current main context, which is null if none has been created
		// yet.
		switch (contextType) {
		case AUDIENCE_NETWORK_ADS_CONTEXT_TYPE:
			context = new AudienceNetworkAdsContextType();
			return context;
		case INTERSTITIAL_AD_CONTEXT_TYPE:
			InterstitialAdContextType interstitialAdContextType = new InterstitialAdContextType();
			interstitialAdContext.add(interstitialAdContextType);
			return interstitialAdContextType;
		case REWARD_VIDEO_AD_CONTEXT_TYPE:
			RewardVideoAdContextType rewardVideoAdContextType = new RewardVideoAdContextType();
			rewardAdContext.add(rewardVideoAdContextType);
			return rewardVideoAdContextType;			
		}
		return context;
	}

	@Override
	public void dispose()
	{
		Log.d(TAG, "dispose AudienceNetworkExtension");
		context = null;
		// Each recorded ad context is disposed before the lists are dropped, so their ad objects
		// are destroyed too.
		for (InterstitialAdContextType item : interstitialAdContext) {
			item.dispose();
		}
		for (RewardVideoAdContextType item : rewardAdContext) {
			item.dispose();
		}
		interstitialAdContext = null;
		rewardAdContext = null;
	}

	@Override
	public void initialize()
	{
		interstitialAdContext = new ArrayList<InterstitialAdContextType>();
		rewardAdContext = new ArrayList<RewardVideoAdContextType>();
	}

}
