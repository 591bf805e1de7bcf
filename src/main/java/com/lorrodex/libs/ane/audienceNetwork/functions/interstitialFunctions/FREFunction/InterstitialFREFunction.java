/*
 * Base class for the interstitial functions. It reads the InterstitialAd that FunctionNew stores
 * on the context, and its own call does nothing and returns null.
 */
package com.lorrodex.libs.ane.audienceNetwork.functions.interstitialFunctions.FREFunction;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.facebook.ads.InterstitialAd;
import com.lorrodex.libs.ane.audienceNetwork.Utils;
import com.lorrodex.libs.ane.audienceNetwork.context.InterstitialAdContextType;

public class InterstitialFREFunction implements FREFunction {

	/**
	 * The cast requires the context to be an InterstitialAdContextType. A null ad is logged but
	 * still returned, so each caller must check for it.
	 */
	public InterstitialAd interstitialAd(FREContext freContext) {
		InterstitialAdContextType ctype = ((InterstitialAdContextType)freContext);
		if(ctype.interstitialAd == null) {
			Utils.log("interstitialAd is Null!");
		}
		return ctype.interstitialAd;
	}

	@Override
	public FREObject call(FREContext freContext, FREObject[] freObjects) {
		return null;
	}

}
