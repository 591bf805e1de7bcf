/*
 * Returns the language code of the JVM's default locale as a string.
 */
package com.midedor.nativeExtensions.deviceInfo;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

import java.util.Locale;

public class FunctionGetLanguage implements FREFunction
{
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        FREObject language = null;
        
        try
        {
            // getLanguage gives the bare language code, for example "en" for an English United
            // States locale, without the region.
            language = FREObject.newObject(Locale.getDefault().getLanguage());
        }
        catch (FREWrongThreadException e) {}
        
        // Null is returned if the call came from the wrong thread.
        return language;
    }

}
