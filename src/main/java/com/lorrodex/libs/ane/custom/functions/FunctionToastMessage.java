/*
 * Shows args[0] as a short toast on the activity and returns nothing. A missing or non-string
 * argument is logged and no toast appears.
 */
package com.lorrodex.libs.ane.custom.functions;

import android.app.Activity;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.custom.Utils;

public class FunctionToastMessage implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        Activity activity = context.getActivity();
        try {
            String msg = args[0].getAsString();
            // The duration is fixed at LENGTH_SHORT; ActionScript cannot choose a longer one.
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

            return null;
        } catch (Exception e) {
            Utils.log("FunctionToastMessage ERROR " + e.getMessage());
            return null;
        }
    }
}
