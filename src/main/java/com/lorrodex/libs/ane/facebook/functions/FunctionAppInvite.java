/*
 * Opens a game-request dialog aimed only at people who do not use the app yet, on a call from the
 * AIR side. Blank message or title values are left unset on the builder. The built content is
 * handed over through the static AppInviteActivity.content field, so it must be assigned before
 * startActivity, and the callback name travels in the intent extras. Errors while building go to
 * the callback as an error status; launch errors are only logged.
 */
package com.lorrodex.libs.ane.facebook.functions;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.facebook.share.model.GameRequestContent;
import com.lorrodex.libs.ane.facebook.EventUtils;
import com.lorrodex.libs.ane.facebook.Utils;
import com.lorrodex.libs.ane.facebook.activities.AppInviteActivity;

public class FunctionAppInvite implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        Utils.log("AppInvite");

        if (!Utils.checkInitialized())
            return null;

        GameRequestContent.Builder builder = new GameRequestContent.Builder();
        String callback = null;
        try {
            // Argument order is fixed: index 0 message, 1 title, 2 callback; a shorter array
            // throws and ends in the catch below.
            String message = Utils.FREObjectToString(freObjects[0]);
            String title = Utils.FREObjectToString(freObjects[1]);
            callback = Utils.FREObjectToString(freObjects[2]);

            if (!Utils.checkLogined(callback))
                return null;

            if (!Utils.StringIsNullOrEmpty(message)) {
                Utils.log("Invite set message: " + message);
                builder.setMessage(message);
            }

            if(!Utils.StringIsNullOrEmpty(title)) {
                Utils.log("Invite set title: " + title);
                builder.setTitle(title);
            }

            // The filter is fixed here, unlike the request function, which lets the caller choose
            // it.
            builder.setFilters(GameRequestContent.Filters.APP_NON_USERS);
        } catch (Exception e) {
            // callback is still null if reading failed before index 2, so no event can be sent in
            // that case.
            if (!Utils.StringIsNullOrEmpty(callback))
                Utils.dispatchEvent(callback, EventUtils.makeJsonStatus("error", e.getMessage()).toString());
            return null;
        }

        AppInviteActivity.content = builder.build();

        try {
            Intent intent = new Intent(freContext.getActivity().getApplicationContext(), AppInviteActivity.class);
            if (callback != null && !Utils.StringIsNullOrEmpty(callback))
                intent.putExtra("callback", callback);
            freContext.getActivity().startActivity(intent);
        } catch (Exception e) {
            Utils.log(e.getMessage());
            e.printStackTrace();
        }

        return null;
    }
}
