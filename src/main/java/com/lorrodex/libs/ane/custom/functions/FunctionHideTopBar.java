/*
 * Hides the activity's action bar when it has one, logs the call, and returns nothing to
 * ActionScript.
 */
package com.lorrodex.libs.ane.custom.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.custom.Utils;

public class FunctionHideTopBar implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        Utils.log("FunctionHideTopBar");
        // An activity without an action bar has nothing to hide.
        if (context.getActivity().getActionBar() != null) context.getActivity().getActionBar().hide();
        return null;
    }
}
