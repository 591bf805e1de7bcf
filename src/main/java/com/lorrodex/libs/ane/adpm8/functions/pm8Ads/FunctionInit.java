/*
 * Initializes the ad SDK with the app's activity plus a base URL and a token read from the first
 * two ActionScript arguments, then reports true. Fewer than two arguments throws
 * ArrayIndexOutOfBoundsException before initialization.
 */
package com.lorrodex.libs.ane.adpm8.functions.pm8Ads;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.lorrodex.libs.ane.adpm8.Utils;

import ru.lorrodex.ad.PM8Ads;

public class FunctionInit implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        final String baseUrl = Utils.FREObjectToString(args[0]);
        final String token = Utils.FREObjectToString(args[1]);

        Utils.log("Start init with url: " + baseUrl+" params: "+token);
        try {
            PM8Ads.initialize(context.getActivity(),baseUrl,token);
            Utils.log("Init success");
            // False is never returned: on success the caller gets true, and on a thread error from
            // newObject it gets null.
            return FREObject.newObject(true);
        } catch (FREWrongThreadException e) {
            Utils.logError("Init error: " + this.getClass().getName() + " " + e.getMessage());
        }
        return null;
    }
}
