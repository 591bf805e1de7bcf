/*
 * Base class for the ANR functions; its own call does nothing and returns null, and getANRWatchDog
 * reads the watchdog stored on the context.
 */
package com.lorrodex.libs.ane.anr.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.github.anrwatchdog.ANRWatchDog;
import com.lorrodex.libs.ane.anr.Utils;
import com.lorrodex.libs.ane.anr.context.ANRWatchDogContextType;

public class ANRWatchDogFREFunction implements FREFunction
{
    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects)
    {
        return null;
    }

    /**
     * Logs a missing watchdog yet still returns null, so callers must check.
     */
    public ANRWatchDog getANRWatchDog(FREContext freContext)
    {
        if(((ANRWatchDogContextType) freContext).anrWatchDog == null)
        {
            Utils.log("anrWatchDog is Null!");
        }

        return ((ANRWatchDogContextType) freContext).anrWatchDog;
    }
}
