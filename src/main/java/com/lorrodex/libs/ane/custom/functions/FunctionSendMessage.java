/*
 * Opens the system share chooser with a plain-text message. args[0] is the chooser title and
 * args[1] the text sent as EXTRA_TEXT.
 */
package com.lorrodex.libs.ane.custom.functions;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.custom.Utils;

public class FunctionSendMessage implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        Activity activity = context.getActivity();
        try {
            // With fewer than two arguments, or a non-string argument, this throws. The error is
            // logged, null is returned and no chooser appears.
            String title = args[0].getAsString();
            String message = args[1].getAsString();
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, message);
            shareIntent.setType("text/plain");
            // Wrapping the intent in a chooser makes the user pick the receiving app each time
            // instead of using a saved default.
            activity.startActivity(Intent.createChooser(shareIntent, title));

            return null;
        } catch (Exception e) {
            Utils.log("FunctionSendMessage ERROR " + e.getMessage());
            return null;
        }
    }
}
