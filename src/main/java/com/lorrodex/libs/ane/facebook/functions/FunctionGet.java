/*
 * Returns Build.BRAND, the device brand string, to AIR as an FREObject. No initialization check is
 * done, and null is returned if the object cannot be created on this thread.
 */
package com.lorrodex.libs.ane.facebook.functions;

import android.os.Build;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class FunctionGet implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        FREObject result = null;

        try {
            result = FREObject.newObject(Build.BRAND);
        } catch (FREWrongThreadException e) {
            e.printStackTrace();
        }

        return result;
    }
}
