/*
 * Helper for native functions that use a rewarded video ad: rewardAd fetches the ad object kept on
 * a RewardVideoAdContextType context.
 */
package com.lorrodex.libs.ane.audienceNetwork.functions.rewardFunctions.FREFunction;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.facebook.ads.RewardedVideoAd;
import com.lorrodex.libs.ane.audienceNetwork.Utils;
import com.lorrodex.libs.ane.audienceNetwork.context.RewardVideoAdContextType;

public class RewardFREFunction implements FREFunction {

    /**
     * The cast throws ClassCastException for any other context type. A null ad is logged but still
     * returned, so callers must check for null.
     */
    public RewardedVideoAd rewardAd(FREContext context){
        RewardVideoAdContextType aCtx = (RewardVideoAdContextType) context;
        if(aCtx.rewardedVideoAd == null){
            Utils.log("rewardedVideoAd is Null!");
        }
        return aCtx.rewardedVideoAd;
    }

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        return null;
    }
}
