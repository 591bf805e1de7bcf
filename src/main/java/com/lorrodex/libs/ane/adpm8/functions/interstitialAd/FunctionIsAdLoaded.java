/*
 * Tells ActionScript whether the context's interstitial ad has loaded by reading the isLoaded flag
 * on its data object; when no ad exists it returns null rather than false.
 */
package com.lorrodex.libs.ane.adpm8.functions.interstitialAd;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.lorrodex.libs.ane.adpm8.Utils;
import com.lorrodex.libs.ane.adpm8.functions.interstitialAd.FREFunction.InterstitialFREFunction;

public class FunctionIsAdLoaded extends InterstitialFREFunction {
    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        if (interstitialAd(freContext) == null) {
            return null;
        }
        // newObject throws FREWrongThreadException when called off the runtime thread; that error
        // is logged and null is returned.
        try {
            return FREObject.newObject(interstitialAd(freContext).data.isLoaded);
        } catch (FREWrongThreadException e) {
            Utils.logError(getClass().getName() + " : " + e.getMessage());
        }
        return null;
    }
}
