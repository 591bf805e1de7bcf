/*
 * Copies a boolean from ActionScript into the static AirFacebookExtension.isWebOnly flag. On a bad
 * or missing argument it logs the error and leaves the flag unchanged.
 */
package com.lorrodex.libs.ane.facebook.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.facebook.AirFacebookExtension;
import com.lorrodex.libs.ane.facebook.Utils;

public class FunctionSetWebOnly implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			Boolean is_web_only = args[0].getAsBool();	
			AirFacebookExtension.isWebOnly = is_web_only;
		} catch (Exception e) {
			Utils.logError("FunctionSetWebOnly ERROR");
			Utils.logError(e.getMessage());
			return null;
		}
		
		
		return null;
	}
	
}
