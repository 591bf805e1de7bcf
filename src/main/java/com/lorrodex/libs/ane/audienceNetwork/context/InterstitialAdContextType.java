/*
 * Represents one interstitial ad instance for AIR. getFunctions exposes the ActionScript-callable
 * functions under "InterstitialAd." names, and the context holds the ad object those functions
 * work with. dispose marks the context as disposed, destroys the ad if there is one and drops the
 * reference.
 */
package com.lorrodex.libs.ane.audienceNetwork.context;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.facebook.ads.InterstitialAd;
import com.lorrodex.libs.ane.audienceNetwork.AudienceNetworkExtension;
import com.lorrodex.libs.ane.audienceNetwork.functions.interstitialFunctions.FunctionDestroy;
import com.lorrodex.libs.ane.audienceNetwork.functions.interstitialFunctions.FunctionIsAdInvalidated;
import com.lorrodex.libs.ane.audienceNetwork.functions.interstitialFunctions.FunctionIsAdLoaded;
import com.lorrodex.libs.ane.audienceNetwork.functions.interstitialFunctions.FunctionLoadAd;
import com.lorrodex.libs.ane.audienceNetwork.functions.interstitialFunctions.FunctionNew;
import com.lorrodex.libs.ane.audienceNetwork.functions.interstitialFunctions.FunctionShow;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAdContextType extends FREContext
{
	/**
	 * The first three status strings match those in RewardVideoAdContextType, so both ad kinds
	 * send the same names for error, loaded and clicked.
	 */
	public final static String	STATUS_ERROR		= "AudienceStatusError";
	public final static String	STATUS_AD_LOADED	= "AudienceStatusAdLoaded";
	public final static String	STATUS_AD_CLICKED	= "AudienceStatusAdClicked";
	public final static String	STATUS_DISMISSED	= "AudienceStatusDismissed";

	public final static String	ERROR_MESSAGE		= "message";
	public final static String	ERROR_CODE			= "code";

	/**
	 * Null until assigned from outside this class, and null again after dispose.
	 */
	public InterstitialAd		interstitialAd;
	/**
	 * Starts false and becomes true once dispose has run, so callers can tell a disposed context
	 * apart.
	 */
	private Boolean				_isDisposed			= false;

	@Override
	public Map<String, FREFunction> getFunctions()
	{

		// A new map with new function objects is built on every call.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("InterstitialAd.new", new FunctionNew());
		functionMap.put("InterstitialAd.show", new FunctionShow());
		functionMap.put("InterstitialAd.isAdLoaded", new FunctionIsAdLoaded());
		functionMap.put("InterstitialAd.loadAd", new FunctionLoadAd());
		functionMap.put("InterstitialAd.destroy", new FunctionDestroy());
		functionMap.put("InterstitialAd.isAdInvalidated", new FunctionIsAdInvalidated());
		return functionMap;
	}

	public Boolean isDisposed()
	{
		return _isDisposed;
	}

	@Override
	public void dispose()
	{
		_isDisposed = true;
		Log.d(AudienceNetworkExtension.TAG, "dispose interstitialAd");

		// The null check lets dispose run when no ad was ever created, and clearing the field
		// afterwards means a repeated dispose does not destroy the ad twice.
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
		interstitialAd = null;
	}

}
