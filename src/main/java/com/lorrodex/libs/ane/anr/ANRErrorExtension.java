package com.lorrodex.libs.ane.anr;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.lorrodex.libs.ane.anr.context.ANRWatchDogContextType;

/**
 * ANR Watchdog - when the UI hangs, sends the collected logs to the configured url.
 *
 * Functions:
 * new ANRWatchDog(timeout : int, needVibrate : boolean) - Constructor
 *
 * Log(log : String).
 * SetUrl(url : String).
 */

public class ANRErrorExtension implements FREExtension {
	/**
	 * Tag for logcat output from Utils.log and Utils.logError.
	 */
	public static String TAG = "ANR_Error";
	public static Boolean PRINT_LOG = true;
	/**
	 * Holds the most recently created context. Utils sends log events through it while it is
	 * non-null.
	 */
	public static ANRWatchDogContextType _context;

	@Override
	public void initialize() {

	}

	@Override
	public FREContext createContext(String s) {
		// The context type argument is ignored; every call replaces the static reference.
		_context = new ANRWatchDogContextType();
		return _context;
	}

	@Override
	public void dispose() {
		Log.i(TAG, "dispose ANRErrorExtension");
		// Cleared so Utils stops dispatching events to a disposed context.
		_context = null;
	}
}
