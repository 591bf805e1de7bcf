/*
 * Starts ShareActivity with a link and a callback name passed from AIR as strings at index 0 and
 * 1. If either argument cannot be read, both fall back to null and the activity is still launched
 * with null extras. Unlike the dialog functions, no login check happens here.
 */
package com.lorrodex.libs.ane.facebook.functions;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.facebook.Utils;
import com.lorrodex.libs.ane.facebook.activities.ShareActivity;

public class FunctionAppShare implements FREFunction {
    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        Utils.log("AppShare");

        if (!Utils.checkInitialized())
            return null;

        String callback = null;
        String href = null;
        try {
            href = freObjects[0].getAsString();
            callback = freObjects[1].getAsString();
        }
        catch(Exception e) {
            Utils.logError("FunctionCall ERROR");
            callback = null;
            href = null;
        }

        try {
            Intent intent = new Intent(freContext.getActivity().getApplicationContext(), ShareActivity.class);
            intent.putExtra("callback", callback);
            intent.putExtra("href", href);
            freContext.getActivity().startActivity(intent);
        } catch (Exception e) {
            Utils.log(e.getMessage());
            e.printStackTrace();
        }

        return null;
    }
}
