package com.midedor.nativeExtensions;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class FunctionGetAppPermissions implements FREFunction
{
    
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        try
        {
            // No arguments given: nothing to request
            if (args.length == 0)
            {
                // Nothing is returned in any case; the request is asynchronous and its outcome
                // reaches the activity, not this call.
                return null;
            }
            
            // Runtime permissions only exist from API 23 on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                // Let's check what permissions were asked for (a string like "PERMISSION1|PERMISSION2|PERMISSION3")
                String[] requestedPermissions = args[0].getAsString().split("\\|");
                // One request for the whole set; request code 1 identifies it in the activity's
                // result callback.
                ActivityCompat.requestPermissions(context.getActivity(), requestedPermissions, 1);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return null;
    }
}
