/*
 * Returns the activity manager's memory class to ActionScript as an int. This is the per-app heap
 * size, in megabytes, that the system suggests. Any failure is logged and gives null.
 */
package com.lorrodex.libs.ane.custom.functions;

import android.app.ActivityManager;
import android.content.Context;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.custom.Utils;

public class FunctionGetCurrentMemory implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            // The service is reached through the context's activity, so a context without an
            // activity ends in the catch block.
            ActivityManager am = (ActivityManager)context.getActivity().getSystemService(Context.ACTIVITY_SERVICE);
            return FREObject.newObject(am.getMemoryClass());
        } catch (Exception e) {
            Utils.log("FunctionGetCurrentMemory ERROR " + e.getMessage());
            return null;
        }
    }
}
