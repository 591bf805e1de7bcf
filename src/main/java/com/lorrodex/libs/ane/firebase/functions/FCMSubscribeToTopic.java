/*
 * Subscribes the device to a Firebase Cloud Messaging topic and reports the result by callback.
 * The FRE entry point reads the topic and the callback name from the first two arguments and hands
 * them to the plain call. That call starts the subscription and lets the completion listener log
 * it and dispatch a status of "ok" or "error".
 */
package com.lorrodex.libs.ane.firebase.functions;

import androidx.annotation.NonNull;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lorrodex.libs.ane.firebase.EventUtils;
import com.lorrodex.libs.ane.firebase.Utils;

import org.json.JSONObject;

public class FCMSubscribeToTopic implements FREFunction
{
    /**
     * args[0] is the topic and args[1] the callback name; both go through String.valueOf, so the
     * call depends on exactly this order.
     */
    public void call( Object[] args )
    {
        final String topic = String.valueOf( args[ 0 ] );
        final String callback = String.valueOf( args[ 1 ] );

        // "ok" or "error" is dispatched once the subscription task completes.
        FirebaseMessaging.getInstance().subscribeToTopic( topic ).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                Utils.log((task.isSuccessful() ? "subscribed to " : "failed to subscribe to ") + topic);

                JSONObject obj = EventUtils.makeJsonStatus( task.isSuccessful() ? "ok" : "error" );
                Utils.dispatchEvent( callback, obj.toString() );
            }
        } );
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
