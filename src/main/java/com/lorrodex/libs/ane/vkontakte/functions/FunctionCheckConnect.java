/*
 * Returns to AIR a Boolean that is true only when the VK SDK holds a current access token that has
 * not expired. It returns null when the SDK is not initialized or when the Boolean cannot be
 * created on the calling thread.
 */
package com.lorrodex.libs.ane.vkontakte.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.lorrodex.libs.ane.vkontakte.Utils;
import com.vk.sdk.VKAccessToken;

public class FunctionCheckConnect implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        if (!Utils.checkInitialized())
            return null;

        // The null test short-circuits, so isExpired is called only when a token exists.
        boolean success = (VKAccessToken.currentToken() != null) && !VKAccessToken.currentToken().isExpired();
        FREObject result = null;
        try {
            result = FREObject.newObject(success);
        } catch (FREWrongThreadException e) {
            e.printStackTrace();
        }

        return result;
    }
}
