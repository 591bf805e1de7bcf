/*
 * Reports to AIR whether the device has an active network that is connected or connecting, using
 * the system ConnectivityManager. Unlike most functions here, it needs neither SDK initialization
 * nor login.
 */
package com.lorrodex.libs.ane.vkontakte.functions;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class FunctionHasNetwork implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both a missing manager and the lack of an active network lead to false.
        final NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        final boolean hasNetwork = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

        try {
            return FREObject.newObject(hasNetwork);
        } catch (FREWrongThreadException e) {
            e.printStackTrace();
        }
        // Null comes back only when the Boolean cannot be created on the calling thread.
        return null;

    }
}
