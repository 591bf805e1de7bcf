/*
 * Exposes a native function callable from ActionScript that writes a message to the Android log
 * under the GameLogic tag, with the log level picked by the first argument.
 */
package com.midedor.nativeExtensions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class LogFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		// A missing argument or a failed conversion is caught and printed, and the call still
		// returns null.
		try {  // wrap with try catch
			int logLevel = args[0].getAsInt();
			String message = args[1].getAsString();

			// Level 0 logs as info and 2 as error; 1 and any other value, e.g. 7 or -1, log as
			// debug.
			switch (logLevel) {
				case 0:
					Log.i("GameLogic", message);
					break;
				case 1:
					Log.d("GameLogic", message);
					break;
				case 2:
					Log.e("GameLogic", message);
					break;
				default:
					Log.d("GameLogic", message);
					break;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

}
