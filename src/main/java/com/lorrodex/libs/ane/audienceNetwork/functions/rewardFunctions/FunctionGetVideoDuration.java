/*
 * Returns the duration value from the rewarded video ad's getVideoDuration, wrapped as an
 * ActionScript value.
 */
package com.lorrodex.libs.ane.audienceNetwork.functions.rewardFunctions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.lorrodex.libs.ane.audienceNetwork.Utils;
import com.lorrodex.libs.ane.audienceNetwork.functions.rewardFunctions.FREFunction.RewardFREFunction;

public class FunctionGetVideoDuration extends RewardFREFunction
{
	@Override
	public FREObject call(FREContext freContext, FREObject[] freObjects)
	{
		// If no ad is held by the context, this returns null rather than zero.
		if(rewardAd(freContext) == null)
			return null;

		FREObject asDuration = null;

		try
		{
			asDuration = FREObject.newObject(rewardAd(freContext).getVideoDuration());
		}
		catch(FREWrongThreadException e)
		{
			Utils.logError(getClass().getName() + " : " + e.getMessage());
		}

		return asDuration;
	}
}
