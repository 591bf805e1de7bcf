/*
 * Logs the user out of the VK SDK, with no initialization check first. Any exception is logged and
 * swallowed, and AIR always gets null back.
 */
package com.lorrodex.libs.ane.vkontakte.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.vkontakte.Utils;
import com.vk.sdk.VKSdk;

public class FunctionLogout implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            Utils.log("Logout");
            VKSdk.logout();
        } catch (Exception e) {
            Utils.log(e.getMessage());
            e.printStackTrace();
        }
        return null;
    }
}
