/*
 * Receives a broadcast that carries a referrer extra. When the value is non-empty, it logs the
 * value and saves it in the private CustomPrefs preferences under the key held in PARAMS_NAME.
 */
package com.midedor.nativeExtensions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

public class ReferrerCatcher extends BroadcastReceiver {

	/**
	 * Public key under which the saved referrer can be read back from CustomPrefs.
	 */
	public static String PARAMS_NAME = "systemRefererOp";
	
	private static String referrer = null;


	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Reset first, so a broadcast without extras leaves null instead of the previous
		// broadcast's value.
		referrer = null;
		
		Bundle data = intent.getExtras();
		
		if (data != null) {

			referrer = data.getString("referrer");
			
			if (referrer != null && referrer.length() > 0) {

				Log.w("REFERRER", "Referer is: " + referrer);
				
				SharedPreferences prefs = context.getSharedPreferences("CustomPrefs", Context.MODE_PRIVATE); 
				SharedPreferences.Editor editor = prefs.edit();
				
				editor.putString(PARAMS_NAME, referrer);
				// commit writes synchronously, so the value is stored before onReceive returns.
				editor.commit();
			}
		}
	}
}
