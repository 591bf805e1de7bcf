/*
 * Builds a game request from seven AIR arguments and shows it through GameRequestActivity. Each
 * non-empty text argument is copied into the builder, and recipients and suggestions are
 * comma-separated id lists. The finished content is parked in the static
 * GameRequestActivity.content field, which must be assigned before the activity is started, and
 * the callback name rides in the intent. Errors while building go to the callback as an error
 * status.
 */
package com.lorrodex.libs.ane.facebook.functions;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.facebook.share.model.GameRequestContent;
import com.lorrodex.libs.ane.facebook.EventUtils;
import com.lorrodex.libs.ane.facebook.Utils;
import com.lorrodex.libs.ane.facebook.activities.GameRequestActivity;

import java.util.Arrays;

public class FunctionAppRequest implements FREFunction {


    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        Utils.log("AppRequest");

        if (!Utils.checkInitialized())
            return null;

        GameRequestContent.Builder builder = new GameRequestContent.Builder();

        String callback = null;

        try {
            String message = Utils.FREObjectToString(freObjects[0]);
            String data = Utils.FREObjectToString(freObjects[1]);
            String title = Utils.FREObjectToString(freObjects[2]);
            String recipients = Utils.FREObjectToString(freObjects[3]);
            String suggestions = Utils.FREObjectToString(freObjects[4]);
            // filters is read as an int at index 5, while the other arguments are strings; the
            // callback comes last at index 6.
            int filters = freObjects[5].getAsInt();
            callback = Utils.FREObjectToString(freObjects[6]);

            if (!Utils.checkLogined(callback))
                return null;

            if (!Utils.StringIsNullOrEmpty(message))
                builder.setMessage(message);

            if(!Utils.StringIsNullOrEmpty(data))
                builder.setData(data);

            if(!Utils.StringIsNullOrEmpty(title))
                builder.setTitle(title);

            // Split on bare commas with no trimming: "1,2" gives ["1","2"], but "1, 2" keeps the
            // leading space in " 2".
            if(!Utils.StringIsNullOrEmpty(recipients))
                builder.setRecipients(Arrays.asList(recipients.split(",")));

            if(!Utils.StringIsNullOrEmpty(suggestions))
                builder.setSuggestions(Arrays.asList(suggestions.split(",")));

            // 1 selects app users and 2 non-users; any other value, such as 0, leaves the filter
            // unset.
            switch(filters) {
                case 1:
                    builder.setFilters(GameRequestContent.Filters.APP_USERS);
                    break;
                case 2:
                    builder.setFilters(GameRequestContent.Filters.APP_NON_USERS);
                    break;
            }

        } catch (Exception e) {
            // Sent only when the callback had been read, so failures before index 6 was parsed are
            // silent.
            if(!Utils.StringIsNullOrEmpty(callback))
                Utils.dispatchEvent(callback, EventUtils.makeJsonStatus("error", e.getMessage()).toString());
            return null;
        }

        GameRequestActivity.content = builder.build();

        try {
            Intent intent = new Intent(freContext.getActivity().getApplicationContext(), GameRequestActivity.class);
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
