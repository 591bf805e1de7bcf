/*
 * Base FREFunction for reward ad calls: subclasses override call and use rewardAd to fetch the
 * RewardAd stored on their RewardAdContextType context.
 */
package com.lorrodex.libs.ane.adpm8.functions.rewardAd.FREFunction;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.adpm8.Utils;
import com.lorrodex.libs.ane.adpm8.context.RewardAdContextType;

import ru.lorrodex.ad.RewardAd;

/**
 * Get LorroDex RewardAd from FREContext
 */
public class RewardFREFunction implements FREFunction {
    /**
     * Logs when the ad is unset but still returns null, and the cast fails if the context is
     * another type.
     */
    public RewardAd rewardAd(FREContext context) {
        if (((RewardAdContextType) context).rewardAd == null) {
            Utils.log("rewardAd is Null!");
        }
        return ((RewardAdContextType) context).rewardAd;
    }

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        return null;
    }
}
