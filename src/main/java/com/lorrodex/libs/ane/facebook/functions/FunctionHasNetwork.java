/*
 * Reports to AIR whether the device has an active network that is connected or connecting, using
 * ConnectivityManager. It needs no SDK initialization.
 */
package com.lorrodex.libs.ane.facebook.functions;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class FunctionHasNetwork implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {

        ConnectivityManager connMgr = (ConnectivityManager) freContext.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isOnline = false;
        // A missing service and the absence of an active network both count as offline; a network
        // still connecting already counts as online.
        if (connMgr != null) {
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            isOnline = ((networkInfo!= null)&&networkInfo.isConnectedOrConnecting());
        }

        FREObject result = null;

        try {
            result = FREObject.newObject(isOnline);
        } catch (FREWrongThreadException e) {
            e.printStackTrace();
        }

        return result;
    }

}
