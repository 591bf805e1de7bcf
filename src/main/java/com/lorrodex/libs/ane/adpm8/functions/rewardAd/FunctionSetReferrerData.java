/*
 * Stores a string passed from ActionScript in the referrerData field of the reward ad's data
 * object; the call is ignored when no ad exists.
 */
package com.lorrodex.libs.ane.adpm8.functions.rewardAd;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.adpm8.Utils;
import com.lorrodex.libs.ane.adpm8.functions.rewardAd.FREFunction.RewardFREFunction;

public class FunctionSetReferrerData extends RewardFREFunction {
    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        if (rewardAd(freContext) == null) {
            return null;
        }
        // Reads the first argument, so at least one must be passed; an empty array throws
        // ArrayIndexOutOfBoundsException.
        String data = Utils.FREObjectToString(freObjects[0]);
        rewardAd(freContext).data.referrerData = data;
        return null;
    }
}
