/*
 * Reports whether the context's interstitial ad has been invalidated, as an ActionScript Boolean.
 */
package com.lorrodex.libs.ane.audienceNetwork.functions.interstitialFunctions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.lorrodex.libs.ane.audienceNetwork.Utils;
import com.lorrodex.libs.ane.audienceNetwork.functions.interstitialFunctions.FREFunction.InterstitialFREFunction;

public class FunctionIsAdInvalidated extends InterstitialFREFunction
{
	@Override
	public FREObject call(FREContext freContext, FREObject[] freObjects)
	{
		// If no ad has been created yet, this returns null rather than false, so the ActionScript
		// side must handle a missing result.
		if(interstitialAd(freContext) == null)
			return null;

		FREObject asBoolean = null;

		try
		{
			asBoolean = FREObject.newObject(interstitialAd(freContext).isAdInvalidated());
		}
		catch(FREWrongThreadException e)
		{
			Utils.logError(getClass().getName() + " : " + e.getMessage());
		}

		return asBoolean;
	}
}
