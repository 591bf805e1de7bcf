/*
 * Initializes the Audience Network SDK with the calling context's activity, then returns a true
 * Boolean to ActionScript. If creating that Boolean throws FREWrongThreadException, the error is
 * logged and null is returned. The true value is fixed and does not report whether initialization
 * succeeded.
 */
package com.lorrodex.libs.ane.audienceNetwork.functions.audienceNetworkAdsFunctions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.facebook.ads.AudienceNetworkAds;
import com.lorrodex.libs.ane.audienceNetwork.Utils;

public class FunctionInit implements FREFunction
{

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        Utils.log("Start init");

        try
        {
            AudienceNetworkAds.initialize(freContext.getActivity());
            return FREObject.newObject(true);
        }
        catch(FREWrongThreadException e)
        {
            Utils.logError(getClass().getName() + " : " + e.getMessage());

            return null;
        }
    }
}
