/*
 * Appends the first argument, as a string, to the context's bounded log buffer; a failed
 * conversion adds null, which later prints as "null".
 */
package com.lorrodex.libs.ane.anr.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.anr.Utils;
import com.lorrodex.libs.ane.anr.context.ANRWatchDogContextType;

public class FunctionLog extends ANRWatchDogFREFunction {
    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        String text = Utils.FREObjectToString(freObjects[0]);
        ((ANRWatchDogContextType)freContext).log(text);
        return null;
    }
}
