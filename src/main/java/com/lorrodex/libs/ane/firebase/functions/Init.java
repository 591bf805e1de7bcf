/*
 * Starts the Firebase app and the Analytics instance against the activity's Application when
 * called from AIR.
 */
package com.lorrodex.libs.ane.firebase.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorrodex.libs.ane.firebase.Utils;

public class Init implements FREFunction
{
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        Utils.log("Firebase init v 1.3");

        try
        {
            // Initialization errors are only logged, so callers get null either way and are not
            // told of a failure.
            FirebaseApp.initializeApp( context.getActivity().getApplication() );
            FirebaseAnalytics.getInstance(context.getActivity().getApplication());
        }
        catch ( Exception err )
        {
            Utils.log("Firebase init error " + err.getMessage() );
        }

        return null;
    }
}
