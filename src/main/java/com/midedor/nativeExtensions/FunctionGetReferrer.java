/*
 * Reads the string stored under the key ReferrerCatcher.PARAMS_NAME in the app's private
 * "CustomPrefs" preferences and returns it to the caller as an FREObject.
 */
package com.midedor.nativeExtensions;

import android.content.Context;
import android.content.SharedPreferences;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class FunctionGetReferrer implements FREFunction
{
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {   
        FREObject result=null;
        // Any failure is swallowed without logging, and the caller then receives null.
        try
        {
        	//get the shared preferences
            SharedPreferences settings = context.getActivity().getSharedPreferences("CustomPrefs", Context.MODE_PRIVATE);
            
            //map it to a FREObject
            result = FREObject.newObject(settings.getString(ReferrerCatcher.PARAMS_NAME, null));
        }
        catch(Exception e){}
        
        //return the result
        return result;
    }
}
