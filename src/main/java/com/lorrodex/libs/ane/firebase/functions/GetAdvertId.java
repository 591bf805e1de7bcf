/*
 * Looks up the Google advertising ID off the main thread and sends it to the AIR side as JSON. The
 * FRE entry point reads the callback name and passes the FRE context on. The plain call takes the
 * application context from the activity and runs an AsyncTask. Its background step fetches the ID,
 * builds the status and dispatches the event itself, so onPostExecute has nothing left to do.
 */
package com.lorrodex.libs.ane.firebase.functions;

import android.content.Context;
import android.os.AsyncTask;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.lorrodex.libs.ane.firebase.EventUtils;
import com.lorrodex.libs.ane.firebase.Utils;

import java.io.IOException;

import org.json.JSONObject;

public class GetAdvertId implements FREFunction
{
    public void call(FREContext context, Object[] args)
    {
        // Final per call, so a later call can't redirect this call's answer.
        final String callback = String.valueOf( args[ 0 ] );

        Utils.log("try to get advId");

        // getAdvertisingIdInfo is given the application context, read once on the calling thread
        // before the task starts.
        final Context ctx = context.getActivity().getApplicationContext();

        AsyncTask<Void, Void, String > task = new AsyncTask<Void, Void, String >()
        {
            @Override
            protected String doInBackground(Void... voids)
            {
                AdvertisingIdClient.Info info = null;

                // Each of the three caught failures leaves info null, which the next step turns
                // into an "error" event.
                try {
                    // getAdvertisingIdInfo blocks while it waits for Play services, which is why
                    // it runs in doInBackground and not on the caller's thread.
                    info = AdvertisingIdClient.getAdvertisingIdInfo(ctx);
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                String id = null;

                // When info is null the exception is caught and id stays null. The event then
                // reports "error" with no advertId.
                try {
                    id = info.getId();
                } catch ( NullPointerException e ) {
                 e.printStackTrace();
                }

                JSONObject obj = EventUtils.makeJsonStatus( id != null ? "ok" : "error" );

                Utils.log("advertId = " + id);

                Utils.addToJson( obj, "advertId", id );

                Utils.dispatchEvent( callback, obj.toString() );

                return id;
            }

            @Override
            protected void onPostExecute(String id)
            {

            }
        };

        // execute() returns at once; the answer arrives later through the dispatched event, not
        // through the FRE return value.
        task.execute();
    }

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        try
        {
            Object[] arguments = new Object[] {
                    args[ 0 ].getAsString()
            };

            call( context, arguments );
        }
        catch( Exception err ) {
            Utils.logError("Parse arguments error " + err.getMessage() );
        }

        return null;
    }
}
