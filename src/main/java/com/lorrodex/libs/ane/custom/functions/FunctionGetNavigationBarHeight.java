/*
 * Reports the system navigation bar height in pixels to ActionScript by reading two framework
 * resources. It reads the config_showNavigationBar flag first, and only if the flag is set does it
 * look up navigation_bar_height.
 */
package com.lorrodex.libs.ane.custom.functions;

import android.app.Activity;
import android.content.res.Resources;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.custom.Utils;

public class FunctionGetNavigationBarHeight implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        Activity activity = context.getActivity();
        Utils.log("FunctionGetNavigationBarHeight");
        try {
            int heightNav = 0;
            // getIdentifier returns 0 when the resource does not exist, so a missing flag counts
            // as no bar and the result stays 0.
            int id = activity.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
            Boolean hasNav = id > 0 && activity.getResources().getBoolean(id);
            if (hasNav) {
                Resources resources = activity.getResources();
                int resourceIdH = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                // getDimensionPixelSize converts to pixels: 48dp at density 3 gives 144. A missing
                // dimension leaves 0.
                heightNav = resourceIdH > 0 ? resources.getDimensionPixelSize(resourceIdH) : 0;
            }
            return FREObject.newObject(heightNav);
        } catch (Exception e) {
            Utils.log("FunctionInit ERROR " + e.getMessage());
            // Any failure, such as a null activity, returns null rather than 0.
            return null;
        }
    }
}
