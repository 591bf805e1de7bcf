/*
 * Forwards the ActionScript destroy request to the context's reward ad, and does nothing when no
 * ad has been created; the caller gets null either way.
 */
package com.lorrodex.libs.ane.adpm8.functions.rewardAd;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.adpm8.functions.rewardAd.FREFunction.RewardFREFunction;

public class FunctionDestroy extends RewardFREFunction {
    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        if (rewardAd(freContext) == null) {
            return null;
        }
        rewardAd(freContext).destroy();
        return null;
    }
}
