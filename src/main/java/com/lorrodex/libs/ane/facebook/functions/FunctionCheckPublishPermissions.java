/*
 * Asks Utils for publish permission and reports the outcome to the AIR callback named in the sole
 * argument. call returns null at once; the result arrives later through the runnable's run method.
 */
package com.lorrodex.libs.ane.facebook.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.facebook.EventUtils;
import com.lorrodex.libs.ane.facebook.Utils;
import com.lorrodex.libs.ane.facebook.activities.LoginCallbackRunnable;

public class FunctionCheckPublishPermissions implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        Utils.log("CheckPublishPermissions");

        if (!Utils.checkInitialized())
            return null;

        final String callback;
        try {
            callback = freObjects[0].getAsString();
        } catch (Exception e) {
            Utils.logError("FunctionCheckPublishPermissions ERROR");
            return null;
        }

        Utils.getPublishPermission(new LoginCallbackRunnable(){
            @Override
            public void run() {
                // Any result other than the exact string "ok" is reported as canceled, so errors
                // and declines look the same to the caller.
                if(getResult().compareTo("ok") == 0)
                    Utils.dispatchEvent(callback, EventUtils.makeJsonStatus("ok").toString());
                else
                    Utils.dispatchEvent(callback, EventUtils.makeJsonStatus("canceled").toString());
            }
        });

        return null;
    }

}
