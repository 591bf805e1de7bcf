/*
 * Tells ActionScript whether the context's reward ad has loaded by reading the isLoaded flag on
 * its data object; when no ad exists it returns null rather than false.
 */
package com.lorrodex.libs.ane.adpm8.functions.rewardAd;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.lorrodex.libs.ane.adpm8.Utils;
import com.lorrodex.libs.ane.adpm8.functions.rewardAd.FREFunction.RewardFREFunction;

public class FunctionIsAdLoaded extends RewardFREFunction {
    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        if (rewardAd(freContext) == null) {
            return null;
        }
        // newObject throws FREWrongThreadException off the runtime thread; that error is logged
        // and null is returned.
        try {
            return FREObject.newObject(rewardAd(freContext).data.isLoaded);
        } catch (FREWrongThreadException e) {
            Utils.logError(getClass().getName() + " : " + e.getMessage());
        }
        return null;
    }
}
