/*
 * Reports the JVM heap size currently reserved, in megabytes, as a double.
 */
package com.midedor.nativeExtensions.deviceInfo;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class FunctionGetTotalMemory implements FREFunction
{
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject result = null;
        
        try
        {
        	Runtime info = Runtime.getRuntime();
            // totalMemory is the heap the runtime has claimed so far, not device RAM. For example,
            // 8388608 bytes divided by 1024 twice gives 8.0.
            double totalMemory = info.totalMemory() / 1024.0 / 1024.0;
            result = FREObject.newObject(totalMemory);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return result;
    }
}
