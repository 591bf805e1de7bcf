/*
 * Reads any pending dynamic link carried by the activity's intent and reports it to the AIR side
 * as a JSON event. The FRE entry point takes the callback name from the first argument and passes
 * the activity's intent to the plain call, which asks Firebase Dynamic Links for the link data.
 * Each outcome ends in one dispatch to that callback: status "ok" with optional invitationId and
 * deepLink fields, or status "error" when the lookup fails.
 */
package com.lorrodex.libs.ane.firebase.functions;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.appinvite.FirebaseAppInvite;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.lorrodex.libs.ane.firebase.EventUtils;
import com.lorrodex.libs.ane.firebase.Utils;

import org.json.JSONObject;

public class CheckInvite implements FREFunction
{
    /**
     * Plain entry point; args[0] is the callback name, converted with String.valueOf, so a null
     * element becomes the text "null".
     */
    public void call(Intent intent, Object[] args)
    {
        // Final per call, so both listeners answer this call's callback.
        final String callback = String.valueOf(args[0]);

        FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnSuccessListener( new OnSuccessListener<PendingDynamicLinkData>()
        {
            @Override
            public void onSuccess( PendingDynamicLinkData data )
            {
                JSONObject obj = EventUtils.makeJsonStatus( "ok" );

                // A null result means the intent held no pending link; the event still goes out,
                // carrying only status "ok".
                if ( data == null ) {
                    Utils.log( "getInvitation: no data" );
                }
                else {
                    Uri deepLink = data.getLink();
                    // Invitation data is optional: each field is added only when present, so a
                    // plain dynamic link yields deepLink without invitationId.
                    FirebaseAppInvite invite = FirebaseAppInvite.getInvitation( data );
                    if ( invite != null ) {
                        String invitationId = invite.getInvitationId();
                        Utils.log( "invitationId "  + invitationId );
                        Utils.addToJson( obj, "invitationId", invitationId );
                    }
                    if ( deepLink != null ) {
                        Utils.log( "invitationId "  + deepLink.toString() );
                        Utils.addToJson( obj, "deepLink", deepLink );
                    }
                }

                Utils.dispatchEvent( callback, obj.toString() );
            }
        } ).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Utils.logError( "getDynamicLink:onFailure" + e.getMessage() );
                JSONObject obj = EventUtils.makeJsonStatus( "error" );
                Utils.dispatchEvent( callback, obj.toString() );
            }
        });
    }

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        try
        {
            Object[] arguments = new Object[] {
                args[ 0 ].getAsString()
            };

            // Checks the activity's current intent as returned by getIntent.
            call( context.getActivity().getIntent(), arguments );
        }
        catch ( Exception err ) {
            Utils.logError("Parse arguments error " + err.getMessage() );
        }

        return null;
    }
}
