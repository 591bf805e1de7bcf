/*
 * Logs a purchase with an amount, a currency and string parameters through an AppEventsLogger
 * built fresh on each call.
 */
package com.lorrodex.libs.ane.facebook.functions;

import android.os.Bundle;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.facebook.appevents.AppEventsLogger;
import com.lorrodex.libs.ane.facebook.Utils;

import java.math.BigDecimal;
import java.util.Currency;

public class FunctionFBLogPurchase implements FREFunction {
    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        Utils.log("FBLogPurchase");

        if(!Utils.checkInitialized())
            return null;

        try {
            double aPurchaseAmount = freObjects[0].getAsDouble();
            String aCurrency = freObjects[1].getAsString();

            FREObject aKeys = freObjects[2];
            FREObject aValues = freObjects[3];
            Bundle aParams = Utils.FREObjectsToBundleOfString(aKeys, aValues);

            AppEventsLogger logger = AppEventsLogger.newLogger(freContext.getActivity().getApplicationContext());
            // BigDecimal.valueOf uses the double's decimal string, so 4.99 stays 4.99 rather than
            // its binary expansion. Currency.getInstance needs an ISO 4217 code such as "USD" and
            // throws otherwise, which lands in the catch.
            logger.logPurchase(BigDecimal.valueOf(aPurchaseAmount), Currency.getInstance(aCurrency), aParams);
        } catch (Exception e) {
            // Errors are only logged; AIR gets no event.
            Utils.log("Log Purchase Error : " + e.getMessage());
            e.printStackTrace();
        }

        return null;
    }
}
