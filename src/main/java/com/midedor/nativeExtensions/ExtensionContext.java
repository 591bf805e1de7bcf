/*
 * Maps ten function names to new function objects on each getFunctions call, covering local
 * notifications, app permissions, the referrer, rating, logging and device information.
 * Extension.createContext makes a new ExtensionContext on every call and keeps only the latest in
 * its static field. dispose releases nothing.
 */
package com.midedor.nativeExtensions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.midedor.nativeExtensions.deviceInfo.FunctionGetDeviceInfo;
import com.midedor.nativeExtensions.deviceInfo.FunctionGetLanguage;
import com.midedor.nativeExtensions.deviceInfo.FunctionGetTotalMemory;

import java.util.HashMap;
import java.util.Map;

public class ExtensionContext extends FREContext
{
	@Override
	public Map<String, FREFunction> getFunctions()
	{
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("cancelAllLocalNotifications", new CancelAllLocalNotificationsFunction());
		functionMap.put("checkAppPermissions", new FunctionCheckAppPermissions());
		functionMap.put("getAppPermissions", new FunctionGetAppPermissions());
		functionMap.put("getReferrer", new FunctionGetReferrer());
		// rateApp and forceRateApp share one class and differ only in the constructor flag, false
		// here and true on the next line.
		functionMap.put("rateApp", new FunctionRateApp(false));
		functionMap.put("forceRateApp", new FunctionRateApp(true));
		functionMap.put("log", new LogFunction());
		functionMap.put("getDeviceInfo", new FunctionGetDeviceInfo());
		functionMap.put("getLanguage", new FunctionGetLanguage());
		functionMap.put("getTotalMemory", new FunctionGetTotalMemory());
		return functionMap;
	}

	@Override
	public void dispose()
	{
	}
}
