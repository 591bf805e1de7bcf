/*
 * Stores a string passed from ActionScript in the referrerData field of the interstitial ad's data
 * object; the call is ignored when no ad exists.
 */
package com.lorrodex.libs.ane.adpm8.functions.interstitialAd;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.adpm8.Utils;
import com.lorrodex.libs.ane.adpm8.functions.interstitialAd.FREFunction.InterstitialFREFunction;

public class FunctionSetReferrerData extends InterstitialFREFunction {
    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        if (interstitialAd(freContext) == null) {
            return null;
        }
        // Reads the first argument, so at least one must be passed; an empty array throws
        // ArrayIndexOutOfBoundsException.
        String data = Utils.FREObjectToString(freObjects[0]);
        interstitialAd(freContext).data.referrerData = data;
        return null;
    }
}
