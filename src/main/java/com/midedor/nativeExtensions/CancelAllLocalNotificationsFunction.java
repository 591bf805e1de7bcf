package com.midedor.nativeExtensions;

import android.app.NotificationManager;
import android.content.Context;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class CancelAllLocalNotificationsFunction implements FREFunction
{
	
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		// Cancels every notification the app has posted; the caller always receives null.
		NotificationManager manager = (NotificationManager) context.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancelAll();
		return null;
	}

}
