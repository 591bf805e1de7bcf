/*
 * Registers a single function, AudienceNetworkAds.init, in a new map on each getFunctions call.
 * The tests call it on the main context before creating and loading ad contexts, and it answers
 * true. dispose only logs.
 */
package com.lorrodex.libs.ane.audienceNetwork.context;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.lorrodex.libs.ane.audienceNetwork.AudienceNetworkExtension;
import com.lorrodex.libs.ane.audienceNetwork.functions.audienceNetworkAdsFunctions.FunctionInit;

import java.util.HashMap;
import java.util.Map;

public class AudienceNetworkAdsContextType extends FREContext
{
	@Override
	public Map<String, FREFunction> getFunctions()
	{
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("AudienceNetworkAds.init", new FunctionInit());
		return functionMap;
	}

	@Override
	public void dispose()
	{
		Log.d(AudienceNetworkExtension.TAG, "dispose audienceNetworkAds");
	}

}
