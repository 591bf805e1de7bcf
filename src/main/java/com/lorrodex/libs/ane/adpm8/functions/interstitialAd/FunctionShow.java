/*
 * Asks the context's interstitial ad to show itself and returns null; the call is skipped when
 * FunctionNew has not created an ad.
 */
package com.lorrodex.libs.ane.adpm8.functions.interstitialAd;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.adpm8.functions.interstitialAd.FREFunction.InterstitialFREFunction;

public class FunctionShow extends InterstitialFREFunction {
    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        if (interstitialAd(freContext) == null) {
            return null;
        }
        interstitialAd(freContext).show();
        return null;
    }
}
