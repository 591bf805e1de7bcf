/*
 * Shows the device's build details in an alert dialog each time it is called from ActionScript. On
 * the first call of each instance it also toasts whether a network is active. call takes the host
 * activity from the FREContext and hands it to onCall, which runs showMessage, then isOnline and
 * showToast. The showed flag is the only state, and it is kept per instance.
 */
package com.lorrodex.libs.ane.facebook.functions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.facebook.Utils;

public class FunctionOne implements FREFunction {

	public static final String TAG = "AirFacebook One";
	/**
	 * Set after the first connectivity toast, so later calls on this instance show only the
	 * dialog.
	 */
	private boolean showed = false;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// The AIR activity is the Context used for the dialog, the toast and the connectivity
		// service; ActionScript always receives null.
		Context rootContext = context.getActivity();
		onCall(rootContext);
		return null;
	}

	public void onCall(Context rootContext) {
		LogD("getButton onClick");
		LogD("Context is Null: " + String.valueOf(rootContext == null));

		// Five build fields, one per line: display id, brand, release, hardware and device.
		showMessage(rootContext, Build.DISPLAY + "\n" + Build.BRAND + "\n" + Build.VERSION.RELEASE + "\n" + Build.HARDWARE + "\n" + Build.DEVICE);

		// The connectivity toast is shown only once per instance
		if (!showed) {
			if (!isOnline(rootContext)) {
				showToast(rootContext, "No internet connection");
			} else {
				showToast(rootContext, "Has internet connection");
			}
			showed = true;
		}
	}

	private static void LogD(String message) {
		Log.d(TAG, message);
	}

	public void showMessage(Context rootContext, String message) {
		// Newlines are replaced by two spaces so the log entry stays on one line.
		LogD("showMessage " + message.replace("\n", "  "));
		try {
			AlertDialog.Builder builder = Utils.getStyledAlertDialogBuilder(rootContext);
			LogD("AlertDialog.Builder");
			builder.setMessage(message);
			LogD("builder.setMessage");
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			LogD("builder.setPositiveButton");
			AlertDialog alert = builder.create();
			LogD("builder.create()");
			alert.show();
			LogD("alert.show()");
			LogD("showedMessage");
		} catch (Error e) {
			LogD("ERROR");
			LogD(e.getMessage());
			e.printStackTrace();
		}
	}

	public static void showToast(Context context, String text) {
		LogD("showToast" + text);
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		toast.show();
		LogD("showedToast");
	}

	public static boolean isOnline(Context context) {
		LogD("isOnline");
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A null NetworkInfo means there is no active network, and a network that is still
		// connecting counts as online.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

}
