/*
 * Native extension entry point whose context exposes no functions; each createContext call
 * replaces the static reference, and dispose clears it.
 */
package com.lorrodex.libs.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class AirResExtension implements FREExtension {

  private static AirResExtensionContext context;

  @Override
  public FREContext createContext(String name) {
    context = new AirResExtensionContext();
    return context;
  }

  @Override
  public void dispose() {
    context = null;
  }

  @Override
  public void initialize() {

  }
}
