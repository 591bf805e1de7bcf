package com.lorrodex.libs.ane.custom.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.custom.Utils;

public class FunctionHideTopBar implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        context.getActivity();
        Utils.log("FunctionHideTopBar");
        // This function has no try block. An activity without an action bar returns null here.
        context.getActivity().getActionBar().hide();
        return null;
    }
}
