/*
 * Logs a named app event with a numeric value and string parameters through an AppEventsLogger
 * created fresh on the activity's application context for each call.
 */
package com.lorrodex.libs.ane.facebook.functions;

import android.os.Bundle;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.facebook.appevents.AppEventsLogger;
import com.lorrodex.libs.ane.facebook.Utils;

public class FunctionFBLogEvent implements FREFunction {
    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        Utils.log("FBLogEvent");

        if(!Utils.checkInitialized())
            return null;

        try {
            // Arguments are the event name and the value to sum, then parallel key and value
            // arrays that Utils turns into a string Bundle.
            String aEventName = freObjects[0].getAsString();
            double aValueToSum = freObjects[1].getAsDouble();

            FREObject aKeys = freObjects[2];
            FREObject aValues = freObjects[3];
            Bundle aParams = Utils.FREObjectsToBundleOfString(aKeys, aValues);

            AppEventsLogger logger = AppEventsLogger.newLogger(freContext.getActivity().getApplicationContext());
            logger.logEvent(aEventName, aValueToSum, aParams);
        } catch (Exception e) {
            // Failures are only logged; nothing is reported back to AIR.
            Utils.log("Log Event Error : " + e.getMessage());
            e.printStackTrace();
        }

        return null;
    }
}
