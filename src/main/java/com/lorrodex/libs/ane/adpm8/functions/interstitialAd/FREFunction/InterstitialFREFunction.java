/*
 * Base class for the interstitial-ad bridge functions: it casts the AIR context to
 * InterstitialAdContextType and returns the ad object stored there, so each subclass acts on one
 * ad held per context.
 */
package com.lorrodex.libs.ane.adpm8.functions.interstitialAd.FREFunction;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.adpm8.Utils;
import com.lorrodex.libs.ane.adpm8.context.InterstitialAdContextType;

import ru.lorrodex.ad.InterstitialAd;

public class InterstitialFREFunction implements FREFunction {

    /**
     * Logs when the context holds no ad yet but still returns null, so each caller checks the
     * result before use.
     */
    public InterstitialAd interstitialAd(FREContext context) {
        InterstitialAdContextType fc = (InterstitialAdContextType) context;
        if (fc.interstitialAd == null) {
            Utils.log("interstitialAd is Null!");
        }
        return fc.interstitialAd;
    }

    /**
     * Default does nothing and returns null; subclasses override it.
     */
    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        return null;
    }
}
