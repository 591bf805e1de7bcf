/*
 * Returns the SDK's initialized flag to AIR as a boolean, or null if the object cannot be created;
 * unlike most functions here, it needs no prior init.
 */
package com.lorrodex.libs.ane.facebook.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.facebook.FacebookSdk;

public class FunctionIsInited implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        try {
            return FREObject.newObject(FacebookSdk.isInitialized());
        }
        catch (Exception e) {
            return null;
        }
    }

}
