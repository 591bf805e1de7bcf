/*
 * Entry point for the AIR runtime. createContext stores the live context in a static field that
 * the logging and event helpers read. dispose clears it, after which events are dropped.
 */
package com.lorrodex.libs.ane.vkontakte;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class AirVkontakteExtension implements FREExtension {
	
	public static String TAG = "AirVkontakte";
	public static AirVkontakteExtensionContext context = null;
	public static Boolean PRINT_LOG = true;

	public void initialize() {
	}

	public FREContext createContext(String name) {
		context =  new AirVkontakteExtensionContext();
		return context;
	}

	public void dispose() {
		context = null;
	}
}
