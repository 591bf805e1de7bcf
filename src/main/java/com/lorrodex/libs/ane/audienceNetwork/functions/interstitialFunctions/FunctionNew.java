/*
 * Creates an interstitial ad for the placement ID passed as the first ActionScript argument,
 * stores it on the context, and attaches a listener that forwards SDK callbacks to ActionScript as
 * status events. The other interstitial functions read this stored ad, so this call must come
 * first on a context.
 */
package com.lorrodex.libs.ane.audienceNetwork.functions.interstitialFunctions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.lorrodex.libs.ane.audienceNetwork.Utils;
import com.lorrodex.libs.ane.audienceNetwork.context.InterstitialAdContextType;
import com.lorrodex.libs.ane.audienceNetwork.functions.interstitialFunctions.FREFunction.InterstitialFREFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class FunctionNew extends InterstitialFREFunction
{
	@Override
	public FREObject call(FREContext freContext, FREObject[] freObjects)
	{
		String placementId;

		try
		{
			// A missing argument, a null entry or a non-string value all fall into the catch. It
			// logs the error and returns null without changing the context.
			placementId = freObjects[0].getAsString();
		}
		catch(Exception e)
		{
			Utils.logError(getClass().getName() + " : " + e.getMessage());

			return null;
		}

		InterstitialAdContextType freContextNative = (InterstitialAdContextType) freContext;

		// Destroys and replaces any ad this context already held.
		if (freContextNative.interstitialAd != null) freContextNative.interstitialAd.destroy();
		freContextNative.interstitialAd = new InterstitialAd(freContext.getActivity(), placementId);
		// The listener is attached only after the field is assigned, because
		// addInterstitialListeners reads the ad back through interstitialAd(freContext).
		addInterstitialListeners(freContextNative);
		return null;
	}

	private void addInterstitialListeners(final InterstitialAdContextType freContext)
	{
		interstitialAd(freContext).setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
				Utils.log("Interstitial ad displayed.");
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				Utils.log("Interstitial ad dismissed.");
				// Every dispatch first checks isDisposed, so no event is sent to a context that
				// ActionScript has already disposed.
				if (! freContext.isDisposed()) {
					freContext.dispatchStatusEventAsync("AudienceStatusDismissed", "");
				}
			}

			@Override
			public void onError(Ad ad, AdError adError)
			{
				Utils.logError("Interstitial ad failed to load: " + adError.getErrorMessage());

				// The error payload is a JSON string holding the code and the message, which
				// ActionScript receives as the event level.
				JSONObject event = new JSONObject();

				try
				{
					// If put throws JSONException, the finally block still dispatches, sending
					// whatever fields were added so far, possibly just an empty object.
					event.put("code", adError.getErrorCode()).put("message", adError.getErrorMessage());
				}
				catch(JSONException jsonException)
				{
					Utils.log("JSON parse Error.");
				}
				finally
				{
					if(!freContext.isDisposed())
						freContext.dispatchStatusEventAsync("AudienceStatusError", event.toString());
				}
			}

			@Override
			public void onAdLoaded(Ad ad) {
				Utils.log("Interstitial ad is loaded and ready to be displayed!");
				if (! freContext.isDisposed()) {
					freContext.dispatchStatusEventAsync("AudienceStatusAdLoaded", "");
				}
			}

			@Override
			public void onAdClicked(Ad ad) {
				Utils.log("Interstitial ad clicked!");
				if (! freContext.isDisposed()) {
					freContext.dispatchStatusEventAsync("AudienceStatusAdClicked", "");
				}
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				Utils.log("Interstitial ad impression logged!");
			}
		});
	}
}
