/*
 * Registers the main ad context's two functions, AdLorroDex_init and AdLorroDex_setLanguage, in a
 * new map on each getFunctions call. The tests call init with a server URL and a parameter string,
 * and it answers true. dispose only writes a debug log line.
 */
package com.lorrodex.libs.ane.adpm8.context;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.lorrodex.libs.ane.adpm8.functions.pm8Ads.FunctionInit;
import com.lorrodex.libs.ane.adpm8.functions.pm8Ads.FunctionSetLanguage;

import java.util.HashMap;
import java.util.Map;

public class PM8AdsContextType extends FREContext {

  @Override
  public Map<String, FREFunction> getFunctions() {

    Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

    functionMap.put("AdLorroDex_init", new FunctionInit());
    functionMap.put("AdLorroDex_setLanguage", new FunctionSetLanguage());
    return functionMap;

  }

  @Override
  public void dispose() {
    Log.d("AdLorroDex", "dispose pm8Ads");
  }
}
