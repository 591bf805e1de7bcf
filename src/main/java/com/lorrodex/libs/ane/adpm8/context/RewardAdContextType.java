/*
 * Per-instance context for one reward ad, built like the interstitial context: getFunctions
 * exposes seven handlers under RewardAd_ names, and the public rewardAd field holds the ad this
 * context owns. dispose sets the disposed flag first, then destroys the ad if present and clears
 * the field, so a second dispose finds null and only logs.
 */
package com.lorrodex.libs.ane.adpm8.context;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.lorrodex.libs.ane.adpm8.functions.rewardAd.FunctionDestroy;
import com.lorrodex.libs.ane.adpm8.functions.rewardAd.FunctionIsAdLoaded;
import com.lorrodex.libs.ane.adpm8.functions.rewardAd.FunctionLoad;
import com.lorrodex.libs.ane.adpm8.functions.rewardAd.FunctionNew;
import com.lorrodex.libs.ane.adpm8.functions.rewardAd.FunctionSetData;
import com.lorrodex.libs.ane.adpm8.functions.rewardAd.FunctionSetReferrerData;
import com.lorrodex.libs.ane.adpm8.functions.rewardAd.FunctionShow;

import java.util.HashMap;
import java.util.Map;

import ru.lorrodex.ad.RewardAd;

public class RewardAdContextType extends FREContext {

  /**
   * Set only by dispose and never reset, so isDisposed stays true for the rest of this context's
   * life.
   */
  private Boolean _isDisposed = false;

  public RewardAd rewardAd;

  @Override
  public Map<String, FREFunction> getFunctions() {

    Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

    functionMap.put("RewardAd_new", new FunctionNew());
    functionMap.put("RewardAd_show", new FunctionShow());
    functionMap.put("RewardAd_loadAd", new FunctionLoad());
    functionMap.put("RewardAd_destroy", new FunctionDestroy());
    functionMap.put("RewardAd_isAdLoaded", new FunctionIsAdLoaded());
    functionMap.put("RewardAd_setData", new FunctionSetData());
    functionMap.put("RewardAd_setReferrerData", new FunctionSetReferrerData());
    return functionMap;

  }

  public Boolean isDisposed(){
    return _isDisposed;
  }

  @Override
  public void dispose() {
    _isDisposed = true;

    Log.d("AdLorroDex", "dispose rewardedAd");
    if (rewardAd != null)
      rewardAd.destroy();
    rewardAd = null;

  }

}
