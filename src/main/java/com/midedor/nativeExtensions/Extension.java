package com.midedor.nativeExtensions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class Extension implements FREExtension
{
	// The latest context; Utils and SettingsLauncherActivity dispatch through it while it is set.
	public static FREContext context;

	@Override
	public FREContext createContext(String contextType)
	{
		context = new ExtensionContext();
		return context;
	}

	@Override
	public void dispose()
	{
		context = null;
	}

	@Override
	public void initialize()
	{
	}
}
