/*
 * Prepares notification handling at startup and reports the extras of the activity's intent. The
 * FRE entry point reads the channel id, channel name and callback name as strings. The plain call
 * stores them in fields, creates a low-importance notification channel on Android O and later,
 * then copies every intent extra into an "ok" JSON status and dispatches it to the callback.
 */
package com.lorrodex.libs.ane.firebase.functions;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.firebase.EventUtils;
import com.lorrodex.libs.ane.firebase.Utils;

import org.json.JSONObject;

public class FCMCheckOnCreate implements FREFunction
{
    private String callback = null;
    private String channelId;
    private String channelName;

    public void call( Activity activity, Object[] args )
    {
        Utils.log("FCMCheckOnCreate");

        channelId    = String.valueOf( args[0] );
        channelName  = String.valueOf( args[1] );
        callback     = String.valueOf( args[2] );

        Utils.log("SDK_INT, VERSION_CODES   " + Build.VERSION.SDK_INT + "    " + Build.VERSION_CODES.O);

        // NotificationChannel exists only from API 26 (O); on older versions the channel step is
        // skipped and the extras are still reported.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
        {
            Utils.log("Build.VERSION.SDK_INT >= Build.VERSION_CODES.O");

            NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW );
            notificationManager.createNotificationChannel( channel );
        }

        JSONObject obj = EventUtils.makeJsonStatus( "ok" );

        // With no extras the event carries only the status.
        if ( activity.getIntent().getExtras() != null )
        {
            for ( String key: activity.getIntent().getExtras().keySet() )
            {
                Object value = activity.getIntent().getExtras().get( key );

                // Each extra keeps its key, and its value is handed to Utils.addToJson as a plain
                // Object, whatever its type.
                Utils.addToJson( obj, key, value );

                Utils.log("Key: " + key + " Value: " + value);
            }
        }

        Utils.dispatchEvent( callback, obj.toString() );
    }


    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        try
        {
            Object[] arguments = new Object[] {
                    args[ 0 ].getAsString(),
                    args[ 1 ].getAsString(),
                    args[ 2 ].getAsString()
            };

            call( context.getActivity(), arguments );
        }
        catch ( Exception err ) {
            Utils.logError( "Parse arguments error " + err.getMessage() );
        }

        return null;
    }
}
