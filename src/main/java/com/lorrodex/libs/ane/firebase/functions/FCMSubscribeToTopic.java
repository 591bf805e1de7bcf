package com.lorrodex.libs.ane.firebase.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lorrodex.libs.ane.firebase.EventUtils;
import com.lorrodex.libs.ane.firebase.Utils;

import org.json.JSONObject;

public class FCMSubscribeToTopic implements FREFunction
{
    private String callback = null;

    /**
     * Expects two strings: the topic, then the callback.
     */
    public void call( Object[] args )
    {
        String topic = String.valueOf( args[ 0 ] );
        callback = String.valueOf( args[ 1 ] );

        // The returned task is not observed, so "ok" is dispatched as soon as the request is
        // issued.
        FirebaseMessaging.getInstance().subscribeToTopic( topic );

        Utils.log("subscribed to " + topic);

        JSONObject obj = EventUtils.makeJsonStatus( "ok" );
        Utils.dispatchEvent( callback, obj.toString() );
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

            call( arguments );
        }
        catch ( Exception err ) {
            Utils.logError("Parse arguments error " + err.getMessage() );
        }

        return null;
    }
}
