/*
 * Extension context that registers no native functions and holds no resources, so both
 * getFunctions and dispose have nothing to do.
 */
package com.lorrodex.libs.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class AirResExtensionContext extends FREContext {

  @Override
  public Map<String, FREFunction> getFunctions() {

    Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

    return functionMap;
  }

  @Override
  public void dispose() {

  }
}
