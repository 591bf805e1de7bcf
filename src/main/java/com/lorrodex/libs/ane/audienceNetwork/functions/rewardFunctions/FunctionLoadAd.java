/*
 * Starts loading the context's rewarded video ad and returns null at once. The outcome comes back
 * later as an AudienceStatusAdLoaded or AudienceStatusError event.
 */
package com.lorrodex.libs.ane.audienceNetwork.functions.rewardFunctions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.audienceNetwork.functions.rewardFunctions.FREFunction.RewardFREFunction;

public class FunctionLoadAd extends RewardFREFunction
{
	@Override
	public FREObject call(FREContext freContext, FREObject[] freObjects)
	{
		if(rewardAd(freContext) == null)
			return null;

		rewardAd(freContext).loadAd();

		return null;
	}
}
