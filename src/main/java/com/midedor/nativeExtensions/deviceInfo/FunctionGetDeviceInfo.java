/*
 * Collects the device brand, OS version, SDK level, model and manufacturer into a JSON object and
 * returns it to the caller as one string.
 */
package com.midedor.nativeExtensions.deviceInfo;

import android.os.Build;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.json.JSONObject;

public class FunctionGetDeviceInfo implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        FREObject result = null;
        
        JSONObject json = new JSONObject();

        try
        {
            json.put("brand",               Build.BRAND);
            json.put("os",                  "android");
            json.put("osVersion",           Build.VERSION.RELEASE);
            // osVersionCode is stored as an integer API level, for example 23, while osVersion is
            // the release string.
            json.put("osVersionCode",       Build.VERSION.SDK_INT);
            json.put("model",               Build.MODEL);
            json.put("manufacturer",        Build.MANUFACTURER);

            result = FREObject.newObject(json.toString());
        }
        catch (Exception e)
        {
            // If building the JSON or the FREObject fails, the stack trace is printed and null is
            // returned.
            e.printStackTrace();
        }
        
        return result;
    }
}
