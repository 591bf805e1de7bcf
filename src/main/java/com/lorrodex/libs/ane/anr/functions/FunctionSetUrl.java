/*
 * Stores the first argument as the url that the ANR listener sends its report to; a failed
 * conversion stores null.
 */
package com.lorrodex.libs.ane.anr.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.anr.Utils;
import com.lorrodex.libs.ane.anr.context.ANRWatchDogContextType;

public class FunctionSetUrl extends ANRWatchDogFREFunction {
    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        String text = Utils.FREObjectToString(freObjects[0]);
        ((ANRWatchDogContextType) freContext).url = text;
        return null;
    }
}
