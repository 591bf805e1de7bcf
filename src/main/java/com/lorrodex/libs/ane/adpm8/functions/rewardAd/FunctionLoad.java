/*
 * Asks the context's reward ad to start loading and returns null; the call is skipped when
 * FunctionNew has not created an ad.
 */
package com.lorrodex.libs.ane.adpm8.functions.rewardAd;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.adpm8.functions.rewardAd.FREFunction.RewardFREFunction;

public class FunctionLoad extends RewardFREFunction {
    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        if (rewardAd(freContext) == null) {
            return null;
        }
        rewardAd(freContext).load();
        return null;
    }
}
