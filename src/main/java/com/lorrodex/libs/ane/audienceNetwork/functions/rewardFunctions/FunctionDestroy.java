/*
 * Destroys the context's rewarded video ad if one exists and returns null. The field is not
 * cleared, so the destroyed ad stays reachable.
 */
package com.lorrodex.libs.ane.audienceNetwork.functions.rewardFunctions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.audienceNetwork.functions.rewardFunctions.FREFunction.RewardFREFunction;

public class FunctionDestroy extends RewardFREFunction
{
	@Override
	public FREObject call(FREContext freContext, FREObject[] freObjects)
	{
		if(rewardAd(freContext) == null)
			return null;

		rewardAd(freContext).destroy();

		return null;
	}
}
