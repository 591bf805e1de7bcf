/*
 * Shows the context's rewarded video ad and returns the Boolean from the SDK's show() to
 * ActionScript.
 */
package com.lorrodex.libs.ane.audienceNetwork.functions.rewardFunctions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.lorrodex.libs.ane.audienceNetwork.Utils;
import com.lorrodex.libs.ane.audienceNetwork.functions.rewardFunctions.FREFunction.RewardFREFunction;

public class FunctionShow extends RewardFREFunction
{
	@Override
	public FREObject call(FREContext freContext, FREObject[] freObjects)
	{
		// Returns null when no ad exists, and also after a logged wrong-thread failure, so a null
		// result does not say which case occurred.
		if(rewardAd(freContext) == null)
			return null;

		FREObject asBoolean = null;

		try
		{
			asBoolean = FREObject.newObject(rewardAd(freContext).show());
		}
		catch(FREWrongThreadException e)
		{
			Utils.logError(getClass().getName() + " : " + e.getMessage());
		}

		return asBoolean;
	}
}
