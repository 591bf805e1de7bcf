/*
 * Returns Runtime.maxMemory, the most bytes the Java heap may grow to, to ActionScript. A failure
 * is logged and gives null.
 */
package com.lorrodex.libs.ane.custom.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.custom.Utils;

public class FunctionGetMaxMemory implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            // FREObject has no long overload, so the long widens to double and ActionScript
            // receives a Number rather than an int.
            return FREObject.newObject(Runtime.getRuntime().maxMemory());
        } catch (Exception e) {
            Utils.log("FunctionGetCurrentMemory ERROR " + e.getMessage());
            return null;
        }
    }
}
