/*
 * Passes a language string from ActionScript, the first argument, to the ad SDK's global setting;
 * it needs no ad object and returns null.
 */
package com.lorrodex.libs.ane.adpm8.functions.pm8Ads;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.adpm8.Utils;

import ru.lorrodex.ad.PM8Ads;

public class FunctionSetLanguage implements FREFunction {
    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        String language = Utils.FREObjectToString(freObjects[0]);
        PM8Ads.setLanguage(language);
        return null;
    }
}
