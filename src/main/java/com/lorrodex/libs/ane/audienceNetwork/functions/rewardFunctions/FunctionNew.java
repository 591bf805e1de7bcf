/*
 * Creates a rewarded video ad for the placement ID given as the first ActionScript argument, keeps
 * it in the context's rewardedVideoAd field, and attaches a listener that turns SDK callbacks into
 * status events. The other reward functions act on this stored ad, so this call has to come first
 * on a context. Unlike the interstitial version, it reports video completion and closing and has
 * no dismissed callback.
 */
package com.lorrodex.libs.ane.audienceNetwork.functions.rewardFunctions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.lorrodex.libs.ane.audienceNetwork.Utils;
import com.lorrodex.libs.ane.audienceNetwork.context.RewardVideoAdContextType;
import com.lorrodex.libs.ane.audienceNetwork.functions.rewardFunctions.FREFunction.RewardFREFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class FunctionNew extends RewardFREFunction {
	@Override
	public FREObject call(FREContext freContext, FREObject[] freObjects) {

		String placementId;

		try {
			// A missing argument, a null entry or a non-string value all fall into the catch. It
			// logs the error and returns null, leaving any existing ad in place.
			placementId = freObjects[0].getAsString();
		} catch (Exception e) {
			Utils.logError(getClass().getName() + " : " + e.getMessage());

			return null;
		}

		// The cast requires the context to be a RewardVideoAdContextType.
		RewardVideoAdContextType freContextNative = (RewardVideoAdContextType) freContext;

		// Destroys and replaces any ad this context already held. The listener is attached next and
		// reads this field.
		if (freContextNative.rewardedVideoAd != null) freContextNative.rewardedVideoAd.destroy();
		freContextNative.rewardedVideoAd = new RewardedVideoAd(freContext.getActivity(), placementId);
		addRewardListeners(freContextNative);
		return null;
	}

	private void addRewardListeners(final RewardVideoAdContextType freContext)
	{
		rewardAd(freContext).getPlacementId();

		// Every callback checks isDisposed before dispatching, so a context already disposed on
		// the ActionScript side gets no further events.
		freContext.rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
			@Override
			public void onError(Ad ad, AdError error) {
				Utils.logError("Rewarded video ad failed to load: " + error.getErrorMessage());

				// The error payload is a JSON string holding the message and the code. If put
				// throws JSONException, the finally block still dispatches whatever fields were
				// added, possibly just an empty object.
				JSONObject event = new JSONObject();

				try
				{
					event.put("message", error.getErrorMessage()).put("code", error.getErrorCode());
				}
				catch(JSONException jsonException)
				{
					Utils.log("JSON parse Error.");
				}
				finally
				{
					if(! freContext.isDisposed())
						freContext.dispatchStatusEventAsync("AudienceStatusError", event.toString());
				}
			}

			@Override
			public void onAdLoaded(Ad ad) {
				Utils.log("Rewarded video ad is loaded and ready to be displayed!");
				if (! freContext.isDisposed()) {
					freContext.dispatchStatusEventAsync("AudienceStatusAdLoaded", "");
				}
			}

			@Override
			public void onAdClicked(Ad ad) {
				Utils.log("Rewarded video ad clicked!");
				if (! freContext.isDisposed()) {
					freContext.dispatchStatusEventAsync("AudienceStatusAdClicked", "");
				}
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				Utils.log("Rewarded video ad impression logged!");
			}

			@Override
			public void onRewardedVideoCompleted()
			{
				Utils.log("Rewarded video completed!");
				if (! freContext.isDisposed()) {
					freContext.dispatchStatusEventAsync("AudienceStatusRewardAdCompleted", "");
				}
			}

			@Override
			public void onRewardedVideoClosed()
			{
				Utils.log("Rewarded video ad closed!");
				if (! freContext.isDisposed()) {
					freContext.dispatchStatusEventAsync("AudienceStatusRewardAdClosed", "");
				}
			}
		});
	}
}
