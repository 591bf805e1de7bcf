/*
 * Fetches the Firebase instance ID token asynchronously and sends it to the AIR side. The callback
 * name is read from the first argument before the request starts. The completion listener
 * dispatches either status "ok" with a token field or status "error", while the FRE call itself
 * returns null at once.
 */
package com.lorrodex.libs.ane.firebase.functions;

import androidx.annotation.NonNull;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.lorrodex.libs.ane.firebase.EventUtils;
import com.lorrodex.libs.ane.firebase.Utils;

import org.json.JSONObject;

public class FCMGetToken implements FREFunction
{

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        try
        {
            // Final so the anonymous listener can capture it; if args[0] cannot be read, the
            // exception skips the request entirely and only a log line results.
            final String callback = args[0].getAsString();
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(@NonNull Task<InstanceIdResult> task) {
                    // A failed task is logged and answered with status "error".
                    if (!task.isSuccessful()) {
                        Utils.logError("getInstanceId failed " + task.getException());
                        Utils.dispatchEvent( callback, EventUtils.makeJsonStatus( "error" ).toString() );
                        return;
                    }

                    // Get new Instance ID token
                    String token = task.getResult().getToken();

                    Utils.log("token = " + token);

                    JSONObject obj = EventUtils.makeJsonStatus("ok");
                    Utils.addToJson(obj, "token", token);

                    Utils.dispatchEvent( callback, obj.toString() );
                }
            } );

        }
        catch (Exception err) {
            // Failures of the token request itself arrive through the listener, not here.
            Utils.logError("Parse arguments error " + err.getMessage());
        }

        return null;
    }
}
