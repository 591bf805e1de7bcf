package com.midedor.nativeExtensions;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class FunctionCheckAppPermissions implements FREFunction
{
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        FREObject result = null;
        
        // On any exception result stays null, so the caller gets null rather than false.
        try
        {
            // No arguments given: we assume all permissions have been granted
            if (args.length == 0)
            {
                return FREObject.newObject(true);
            }
            
            // Runtime permissions only exist from API 23 on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                // Let's check what permissions were asked for (a string like "PERMISSION1|PERMISSION2|PERMISSION3")
                String[] requestedPermissions = args[0].getAsString().split("\\|");
                for (String requestedPermission : requestedPermissions)
                {
                    // Stops at the first permission not granted and returns false.
                    if (ContextCompat.checkSelfPermission(context.getActivity(), requestedPermission) != PackageManager.PERMISSION_GRANTED)
                    {
                        // Permission denied
                        return FREObject.newObject(false);
                    }
                }
            }
            
            // We assume all permissions have been granted
            result = FREObject.newObject(true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return result;
    }

}
