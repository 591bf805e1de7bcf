package com.midedor.nativeExtensions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class CancelAllLocalNotificationsFunction implements FREFunction
{
	
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		// The caller always receives null, whatever context or arguments are passed.
		return null;
	}

}
