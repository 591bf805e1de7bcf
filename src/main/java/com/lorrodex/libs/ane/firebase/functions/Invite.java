/*
 * Opens the Firebase App Invites screen and reports its outcome to the AIR side. The FRE entry
 * point stores the activity, reads six string arguments and hands them to the plain call. That
 * call saves them in fields, points the static instance at this object and starts the invitation
 * activity with REQUEST_INVITE. The result comes back later through onActivityResult, which reads
 * the callback saved by the last call, so a second invite made before the first result returns
 * replaces it.
 */
package com.lorrodex.libs.ane.firebase.functions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.lorrodex.libs.ane.firebase.EventUtils;
import com.lorrodex.libs.ane.firebase.ExtensionContext;
import com.lorrodex.libs.ane.firebase.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class Invite implements FREFunction
{
    private String title        = null;
    private String message      = null;
    private String deepLink     = null;
    private String imageUrl     = null;
    private String actionLabel  = null;
    private String callback     = null;

    private Activity activity;

    /**
     * Public and static; each call points it at this object, the one whose fields hold the pending
     * callback.
     */
    public static Invite instance;

    public Invite()
    {

    }

    /**
     * Lets an activity be supplied outside the FRE path; the FRE call overwrites it with
     * context.getActivity().
     */
    public Invite( Activity activity_ )
    {
        activity = activity_;
    }

    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // REQUEST_INVITE is the code passed to startActivityForResult below; results with any other
        // code are ignored.
        if ( requestCode != ExtensionContext.REQUEST_INVITE )
            return;

        // Any result other than RESULT_OK, including a user cancel, is reported as status
        // "canceled".
        if ( resultCode == Activity.RESULT_OK )
        {
            // The sent invitation IDs are copied into a JSON array, so two invites give ids: [id1,
            // id2].
            String[] ids = AppInviteInvitation.getInvitationIds( resultCode, data );

            Utils.log("onInviteSuccess");

            JSONObject obj = EventUtils.makeJsonStatus( "ok" );
            JSONArray array = new JSONArray();

            for( int i = 0; i < ids.length; ++i )
                array.put( ids[ i ] );

            Utils.addToJson( obj, "ids", array );

            Utils.log("onInviteSuccess > " + obj.toString() );
            Utils.dispatchEvent( callback, obj.toString() );
        }
        else
        {
            Utils.log("onInviteFail");

            JSONObject obj = EventUtils.makeJsonStatus( "canceled" );
            Utils.dispatchEvent( callback, obj.toString() );
        }
    }

    public void call( Object[] args )
    {
        Utils.log("call invite function");

        instance = this;

        // args must hold six values in this order: title, message, deep link, image URL, action
        // label, callback; a short array stops at the missing index and leaves the later fields at
        // their previous values.
        try
        {
            title       = String.valueOf( args[ 0 ] );
            message     = String.valueOf( args[ 1 ] );
            deepLink    = String.valueOf( args[ 2 ] );
            imageUrl    = String.valueOf( args[ 3 ] );
            actionLabel = String.valueOf( args[ 4 ] );
            callback    = String.valueOf( args[ 5 ] );
        }
        catch ( Exception err ) {
            Utils.logError( "invalid arguments Invite" );
        }

        if ( activity == null ) {
            Utils.logError( "No activity error");
        }

        try
        {
            Utils.log("call run invite " + activity);
            // If the activity cannot be started, the callback is answered at once with status
            // "error".
            activity.startActivityForResult( getIntent(), ExtensionContext.REQUEST_INVITE );
        }
        catch ( Exception err ) {
            Utils.log("Unknown error");
            Utils.dispatchEvent( callback, EventUtils.makeJsonStatus( "error" ).toString() );
        }
    }

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        try
        {
            activity = context.getActivity();

            Object[] arguments = new Object[] {
                args[ 0 ].getAsString(),
                args[ 1 ].getAsString(),
                args[ 2 ].getAsString(),
                args[ 3 ].getAsString(),
                args[ 4 ].getAsString(),
                args[ 5 ].getAsString()
            };

            call( arguments );
        }
        catch ( Exception err ) {
            Utils.logError("Parse arguments error " + err.getMessage() );
        }

        return null;
    }

    /**
     * Builds the invitation from the fields saved by call, so it must run after they are set;
     * deepLink and imageUrl are parsed into URIs here.
     */
    private Intent getIntent()
    {
        return new AppInviteInvitation.IntentBuilder( title )
                .setMessage( message )
                .setDeepLink( Uri.parse( deepLink ) )
                .setCustomImage( Uri.parse( imageUrl ) )
                .setCallToActionText( actionLabel )
                .build();
    }
}
