/*
 * Starts loading the context's interstitial ad and returns null at once. The result arrives later
 * as an AudienceStatusAdLoaded or AudienceStatusError event from the listener that FunctionNew
 * attaches.
 */
package com.lorrodex.libs.ane.audienceNetwork.functions.interstitialFunctions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.audienceNetwork.functions.interstitialFunctions.FREFunction.InterstitialFREFunction;

public class FunctionLoadAd extends InterstitialFREFunction
{
	@Override
	public FREObject call(FREContext freContext, FREObject[] freObjects)
	{
		if(interstitialAd(freContext) == null)
			return null;

		interstitialAd(freContext).loadAd();

		return null;
	}
}
