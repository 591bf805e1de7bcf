/*
 * Per-instance context for one interstitial ad: getFunctions maps the function names callable from
 * ActionScript to handler objects, and the public interstitialAd field holds the ad this context
 * owns. dispose marks the context disposed, destroys the ad if one is set and clears the field, so
 * isDisposed lets other code detect a context that has already been released.
 */
package com.lorrodex.libs.ane.adpm8.context;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.lorrodex.libs.ane.adpm8.functions.interstitialAd.FunctionDestroy;
import com.lorrodex.libs.ane.adpm8.functions.interstitialAd.FunctionIsAdLoaded;
import com.lorrodex.libs.ane.adpm8.functions.interstitialAd.FunctionLoad;
import com.lorrodex.libs.ane.adpm8.functions.interstitialAd.FunctionNew;
import com.lorrodex.libs.ane.adpm8.functions.interstitialAd.FunctionSetData;
import com.lorrodex.libs.ane.adpm8.functions.interstitialAd.FunctionSetReferrerData;
import com.lorrodex.libs.ane.adpm8.functions.interstitialAd.FunctionShow;

import java.util.HashMap;
import java.util.Map;

import ru.lorrodex.ad.InterstitialAd;

public class InterstitialAdContextType extends FREContext {

  /**
   * Null until assigned and again after dispose.
   */
  public InterstitialAd interstitialAd;

  private Boolean _isDisposed = false;

  @Override
  public Map<String, FREFunction> getFunctions() {

    Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

    // A new map and new handler objects are built on every call; the keys must match the names the
    // ActionScript side calls.
    functionMap.put("InterstitialAd_new", new FunctionNew());
    functionMap.put("InterstitialAd_show", new FunctionShow());
    functionMap.put("InterstitialAd_setFlash", new FunctionShow());
    functionMap.put("InterstitialAd_isAdLoaded", new FunctionIsAdLoaded());
    functionMap.put("InterstitialAd_loadAd", new FunctionLoad());
    functionMap.put("InterstitialAd_destroy", new FunctionDestroy());
    functionMap.put("InterstitialAd_setData", new FunctionSetData());
    functionMap.put("InterstitialAd_setReferrerData", new FunctionSetReferrerData());
    return functionMap;

  }

  public Boolean isDisposed(){
    return _isDisposed;
  }

  @Override
  public void dispose() {
    // The flag is set before the ad is destroyed, so it is already true even if destroy throws.
    _isDisposed = true;

    Log.d("AdLorroDex", "dispose interstitialAd");
    if (interstitialAd != null)
      interstitialAd.destroy();
    interstitialAd = null;

  }
}
