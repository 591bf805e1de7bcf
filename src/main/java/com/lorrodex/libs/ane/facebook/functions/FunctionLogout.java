/*
 * Logs the user out through LoginManager, with no initialization check and no event sent back to
 * AIR; any exception is only logged.
 */
package com.lorrodex.libs.ane.facebook.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.facebook.login.LoginManager;
import com.lorrodex.libs.ane.facebook.Utils;

public class FunctionLogout implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        try {
            Utils.log("Logout");
            LoginManager loginManager = LoginManager.getInstance();
            loginManager.logOut();
        } catch (Exception e) {
            Utils.log(e.getMessage());
            e.printStackTrace();
        }

        return null;
    }
}
