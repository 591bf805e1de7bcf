/*
 * Forwards the ActionScript destroy request to the context's interstitial ad, and does nothing
 * when no ad has been created; the caller gets null either way.
 */
package com.lorrodex.libs.ane.adpm8.functions.interstitialAd;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.adpm8.functions.interstitialAd.FREFunction.InterstitialFREFunction;

public class FunctionDestroy extends InterstitialFREFunction {
    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        if (interstitialAd(freContext) == null) {
            return null;
        }
        interstitialAd(freContext).destroy();
        return null;
    }
}
