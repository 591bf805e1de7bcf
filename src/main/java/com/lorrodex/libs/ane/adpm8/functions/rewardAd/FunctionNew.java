/*
 * Creates the reward ad for a context and attaches a listener that turns each ad lifecycle
 * callback into an ActionScript status event named after the callback. The ad is stored on the
 * RewardAdContextType, where the other reward functions read it, so they do nothing until this has
 * run. Each callback checks isDisposed first, because the ad can report after the extension
 * context has been disposed.
 */
package com.lorrodex.libs.ane.adpm8.functions.rewardAd;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.adpm8.Utils;
import com.lorrodex.libs.ane.adpm8.context.RewardAdContextType;
import com.lorrodex.libs.ane.adpm8.functions.rewardAd.FREFunction.RewardFREFunction;

import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrodex.ad.AdController;
import ru.lorrodex.ad.RewardAd;
import ru.lorrodex.ad.listeners.AdListener;

public class FunctionNew extends RewardFREFunction {
    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        // The cast assumes this function is registered on a reward context; any other context type
        // throws ClassCastException here.
        RewardAdContextType fc = (RewardAdContextType) freContext;
        fc.rewardAd = new RewardAd();
        // The listener is set right after construction, so it is in place before any load is
        // requested.
        addRewardListeners(fc);
        return null;
    }

    private void addRewardListeners(final RewardAdContextType freContext) {
        freContext.rewardAd.adListener = new AdListener() {
            @Override
            public void OnAdLoaded(AdController controller) {
                // The level string is empty because the event code alone tells ActionScript which
                // callback fired.
                if (!freContext.isDisposed())
                    freContext.dispatchStatusEventAsync("OnAdLoaded", "");

            }


            @Override
            public void OnAdShowed(AdController controller) {
                if (!freContext.isDisposed())
                    freContext.dispatchStatusEventAsync("OnAdShowed", "");
            }

            @Override
            public void OnAdClicked(AdController controller) {
                if (!freContext.isDisposed())
                    freContext.dispatchStatusEventAsync("OnAdClicked", "");
            }

            @Override
            public void OnAdCompleted(AdController controller) {
                // OnAdCompleted reaches ActionScript as its own event code, separate from
                // OnAdClosed.
                if (!freContext.isDisposed())
                    freContext.dispatchStatusEventAsync("OnAdCompleted", "");
            }

            @Override
            public void OnAdClosed(AdController controller) {
                if (!freContext.isDisposed())
                    freContext.dispatchStatusEventAsync("OnAdClosed", "");
            }

            @Override
            public void OnAdError(AdController controller, int error, String message) {
                Utils.logError("Reward ad failed to load: " + error+": "+message);
                JSONObject eventKeyValuePairs = new JSONObject();
                try {
                    eventKeyValuePairs.put("code", error).put("message", message);
                } catch (JSONException e) {
                    Utils.log("JSON parse Error.");
                    return;
                } finally {
                    if (!freContext.isDisposed())
                        freContext.dispatchStatusEventAsync("OnAdError", eventKeyValuePairs.toString());
                }
            }

        };
    }
}
