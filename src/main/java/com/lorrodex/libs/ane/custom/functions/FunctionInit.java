/*
 * Installs a listener on the activity's decor view that forwards each system UI visibility change
 * to ActionScript. Each change arrives as a "MenuBarVisibilityChange" event whose info is the
 * visibility flags as a decimal string.
 */
package com.lorrodex.libs.ane.custom.functions;

import android.app.Activity;
import android.view.View;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.custom.AirCustomPM8Extension;
import com.lorrodex.libs.ane.custom.Utils;

public class FunctionInit implements FREFunction {

    /**
     * Event code that ActionScript listens for to learn about visibility changes.
     */
    public static final String MENU_BAR_VISIBILITY_CHANGE = "MenuBarVisibilityChange";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        Activity activity = context.getActivity();
        // No argument is read; only the count is logged, so any number of arguments is accepted.
        Utils.log("FunctionInit " + args.length + " params");

        try {

            // Setting the listener replaces any earlier one on the decor view, so calling init
            // again does not double the events.
            activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    try {
                        // The static context is read when each event fires. If dispose has cleared
                        // it, the NullPointerException is caught here and that event is not
                        // delivered.
                        AirCustomPM8Extension.context.dispatchStatusEventAsync(MENU_BAR_VISIBILITY_CHANGE, String.valueOf(visibility));
                    } catch (Exception e) {}
                }
            });
            return null;
        } catch (Exception e) {
            Utils.log("FunctionInit ERROR " + e.getMessage());
            return null;
        }
    }
}
