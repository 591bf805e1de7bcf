/*
 * Represents one rewarded video ad for AIR. getFunctions maps seven "RewardVideoAd." names to
 * their functions, including getVideoDuration, which the interstitial context does not have, and
 * the context holds the ad those functions share. dispose flags the context, destroys any ad and
 * clears the reference, so isDisposed reports true afterwards.
 */
package com.lorrodex.libs.ane.audienceNetwork.context;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.facebook.ads.RewardedVideoAd;
import com.lorrodex.libs.ane.audienceNetwork.AudienceNetworkExtension;
import com.lorrodex.libs.ane.audienceNetwork.functions.rewardFunctions.FunctionDestroy;
import com.lorrodex.libs.ane.audienceNetwork.functions.rewardFunctions.FunctionGetVideoDuration;
import com.lorrodex.libs.ane.audienceNetwork.functions.rewardFunctions.FunctionIsAdInvalidated;
import com.lorrodex.libs.ane.audienceNetwork.functions.rewardFunctions.FunctionIsAdLoaded;
import com.lorrodex.libs.ane.audienceNetwork.functions.rewardFunctions.FunctionLoadAd;
import com.lorrodex.libs.ane.audienceNetwork.functions.rewardFunctions.FunctionNew;
import com.lorrodex.libs.ane.audienceNetwork.functions.rewardFunctions.FunctionShow;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAdContextType extends FREContext
{
	public final static String STATUS_ERROR					= "AudienceStatusError";
	public final static String STATUS_AD_LOADED				= "AudienceStatusAdLoaded";
	public final static String STATUS_AD_CLICKED			= "AudienceStatusAdClicked";
	/**
	 * Two codes beyond the interstitial set, named for completion and closing of the reward video.
	 */
	public final static String STATUS_REWARD_AD_COMPLETED	= "AudienceStatusRewardAdCompleted";
	public final static String STATUS_REWARD_AD_CLOSED		= "AudienceStatusRewardAdClosed";

	/**
	 * Same strings as ERROR_MESSAGE and ERROR_CODE in InterstitialAdContextType.
	 */
	public final static String ERROR_MESSAGE				= "message";
	public final static String ERROR_CODE					= "code";

	/**
	 * Null until assigned from outside this class, and null again after dispose.
	 */
	public RewardedVideoAd rewardedVideoAd;
	private Boolean				_isDisposed					= false;

	@Override
	public Map<String, FREFunction> getFunctions()
	{

		// Rebuilt with new function instances on each call.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("RewardVideoAd.new", new FunctionNew());
		functionMap.put("RewardVideoAd.show", new FunctionShow());
		functionMap.put("RewardVideoAd.loadAd", new FunctionLoadAd());
		functionMap.put("RewardVideoAd.destroy", new FunctionDestroy());		
		functionMap.put("RewardVideoAd.isAdInvalidated", new FunctionIsAdInvalidated());
		functionMap.put("RewardVideoAd.isAdLoaded", new FunctionIsAdLoaded());
		functionMap.put("RewardVideoAd.getVideoDuration", new FunctionGetVideoDuration());
		return functionMap;
	}

	public Boolean isDisposed()
	{
		return _isDisposed;
	}

	@Override
	public void dispose()
	{
		// The flag is set before destroy, so isDisposed already reads true while destruction runs.
		_isDisposed = true;
		Log.d(AudienceNetworkExtension.TAG, "dispose rewardedVideoAd");

		// The null check lets dispose run when no ad was created, and clearing the field keeps a
		// second dispose from destroying it again.
		if (rewardedVideoAd != null) {
			rewardedVideoAd.destroy();
		}
		rewardedVideoAd = null;
	}

}
