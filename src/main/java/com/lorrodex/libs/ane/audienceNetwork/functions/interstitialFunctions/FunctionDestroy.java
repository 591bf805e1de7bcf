/*
 * Destroys the context's interstitial ad if one exists and always returns null. The field is not
 * cleared, so later calls still reach the destroyed ad.
 */
package com.lorrodex.libs.ane.audienceNetwork.functions.interstitialFunctions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.audienceNetwork.functions.interstitialFunctions.FREFunction.InterstitialFREFunction;

public class FunctionDestroy extends InterstitialFREFunction
{
	@Override
	public FREObject call(FREContext freContext, FREObject[] freObjects)
	{
		if(interstitialAd(freContext) == null)
			return null;

		interstitialAd(freContext).destroy();

		return null;
	}
}
