/*
 * Logs a Firebase Analytics event from AIR. The FRE entry point reads an event id and a JSON
 * string of parameters. The plain call converts the JSON to a Bundle and passes both to logEvent
 * on a shared FirebaseAnalytics instance.
 */
package com.lorrodex.libs.ane.firebase.functions;

import android.content.Context;
import android.os.Bundle;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorrodex.libs.ane.firebase.Utils;

public class SendAnalyticsEvent implements FREFunction
{
    /**
     * Static, so the instance is fetched once and then shared by every SendAnalyticsEvent object.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;

    public void call(Context context, Object[] args)
    {
        String id = String.valueOf( args[ 0 ] );
        String data = String.valueOf( args[ 1 ] );

        try 
        {
            Utils.log( "send analytics event. id = " + id + "; data = " + data );

            Bundle bundle = Utils.jsonStringToBundle( data );

            if( mFirebaseAnalytics == null )
                mFirebaseAnalytics = FirebaseAnalytics.getInstance( context );

            if ( mFirebaseAnalytics != null )
                mFirebaseAnalytics.logEvent(id, bundle);
        }
        catch ( Exception err ) {
            Utils.logError( "SendAnalyticsEvent error " + err.getMessage() );
        }
    }

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        try
        {
            Object[] arguments = new Object[] {
                args[ 0 ].getAsString(),
                args[ 1 ].getAsString()
            };

            // Passes the application context, which FirebaseAnalytics.getInstance receives on
            // first use.
            call( context.getActivity().getApplicationContext(), arguments );
        }
        catch ( Exception err ) {
            Utils.logError( "Parse arguments error " + err.getMessage() );
        }

        return null;
    }
}
