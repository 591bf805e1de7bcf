/*
 * Shows a rate-this-app prompt, or opens the store page straight away, and reports progress
 * through status events. Numbered LOGGING markers trace how far each call got. A stored neverRate
 * flag in "ratePrefs" blocks every later call, which only reports RATE_APP "0". In forced mode the
 * store link opens at once. Otherwise a dialog with three buttons reports codes 1, 2 or 3, and the
 * Rate and Never buttons also set the flag. Results come only as events, never as a return value.
 */
package com.midedor.nativeExtensions;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class FunctionRateApp implements FREFunction 
{
	/**
	 * Once neverRate is true in this file, every later call stops early. Only uninstalling the app
	 * or clearing its data resets it.
	 */
	private static final String RATE_PREFS = "ratePrefs";
	private static final String NEVER_RATE = "neverRate";
	private static final String ORIGINAL = "original";
	private static final String AMAZON = "amazon";
	
	private static final String RATE_EVENT = "RATE_APP";
	private static final String LOG_EVENT = "LOGGING";
	
	/******* CONSTRUCTOR ********/
	//constructor
	public FunctionRateApp(boolean forced) 
	{
		super();
		// The forced flag fixes the argument layout. When true, args[0] is the app id and args[1]
		// is an optional store. When false, args[0..5] are the id and the dialog texts, and
		// args[6] is an optional store.
		this.forced = forced;
	}
	
	/********** INSTANCE VARIABLES ***********/
	private final boolean forced;

	@Override
	public FREObject call(final FREContext context, FREObject[] args) 
	{
		//log
		context.dispatchStatusEventAsync(LOG_EVENT, "1");

		//get the preferences
		SharedPreferences prefs = context.getActivity().getSharedPreferences(RATE_PREFS, Context.MODE_PRIVATE);
		
		//check if we get never rate
		boolean neverRate = prefs.getBoolean(NEVER_RATE, false);

		//are we already allowed to rate again ?
		if (neverRate)
		{
			context.dispatchStatusEventAsync(RATE_EVENT, "0");
			context.dispatchStatusEventAsync(LOG_EVENT, "Rate App Dialog not Available");
		}
		else
		{
			//the editor to edit the prefs
			final SharedPreferences.Editor editor = prefs.edit();

			context.dispatchStatusEventAsync(LOG_EVENT, "2");

			//init the arguments
			String title, message, btnLater, btnNever, btnRate, store;
			title = message = btnLater = btnNever = btnRate = store ="";

			try
			{
				final String appId = args[0].getAsString();
				// Worked cases: forced with 1 argument gives "original". Non-forced with 6
				// arguments gives "original". Non-forced with 7 arguments gives args[6].
				store		= forced ? (args.length>1? args[1].getAsString() : ORIGINAL) : (args.length>6 ? args[6].getAsString() : ORIGINAL);
				
				// A final copy lets the anonymous Runnable capture the store name.
				final String storeName = store;
				
				final Runnable rate = new Runnable()
				{
					@Override
					public void run() 
					{
						Intent myIntent = new Intent(Intent.ACTION_VIEW);
						
						if(storeName.compareToIgnoreCase(AMAZON) == 0)
							myIntent.setData(Uri.parse("amzn://apps/android?p="+appId));
						else
							myIntent.setData(Uri.parse("market://details?id="+appId));
						
						//start the intent
						context.getActivity().startActivity(myIntent);
					}
				};
			
				// Forced mode skips the dialog entirely, so no RATE_APP event is sent and
				// neverRate stays unchanged.
				if(forced)
					rate.run();
				else
				{
					// Fewer than 6 arguments throw here. The catch below reports this as "Rate App
					// Error".
					title 	= args[1].getAsString();
					message = args[2].getAsString();
					btnRate = args[3].getAsString();
					btnLater= args[4].getAsString();
					btnNever= args[5].getAsString();
					
					context.dispatchStatusEventAsync(LOG_EVENT, "3");
					//get the builder
					AlertDialog.Builder builder = getStyledAlertDialogBuilder(context.getActivity());
					context.dispatchStatusEventAsync(LOG_EVENT, "4");
					
					//create the dialog
					builder.setTitle(title);
					builder.setMessage(message);
					// The dialog cannot be dismissed by back or an outside tap, so it closes only
					// through a button, and each button sends a RATE_APP code.
					builder.setCancelable(false);
					
					
					//add the rate now button and listener
					builder.setPositiveButton(btnRate, new DialogInterface.OnClickListener() 
					{
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
							//rate,
							rate.run();
							
							//never more rate
							editor.putBoolean(NEVER_RATE, true);
							// commit writes the flag synchronously before the events go out.
							editor.commit();
							
							//the status
							context.dispatchStatusEventAsync(RATE_EVENT, "1");
							context.dispatchStatusEventAsync(LOG_EVENT, "Choose Rate Now");
							
							//hide the popup
							dialog.cancel();
						}
					});
					
					//add maybe later button
					builder.setNeutralButton(btnLater, new DialogInterface.OnClickListener() 
					{
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
							//the status
							context.dispatchStatusEventAsync(RATE_EVENT, "2");
							// "Later" leaves the preferences untouched, so the next call shows the
							// dialog again.
							context.dispatchStatusEventAsync(LOG_EVENT, "Choose Rate Later");
							
							//hide the popup
							dialog.cancel();
						}
					});
					
					//add the never button
					builder.setNegativeButton(btnNever, new DialogInterface.OnClickListener() 
					{
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
							//never more rate
							editor.putBoolean(NEVER_RATE, true);
							// "Never" stores the same flag as "Rate" and differs only in reporting
							// code 3 and not opening the store.
							editor.commit();
							
							//the status
							context.dispatchStatusEventAsync(RATE_EVENT, "3");
							context.dispatchStatusEventAsync(LOG_EVENT, "Choose Rate Never");
							
							//hide the popup
							dialog.cancel();
						}
					});
					
					//create the dialog
					context.dispatchStatusEventAsync(LOG_EVENT, "5");
					builder.create().show();
					// Markers 5 and 6 bracket creating and showing the dialog, so a missing 6
					// points to a failure in show().
					context.dispatchStatusEventAsync(LOG_EVENT, "6");
				}
			}
			catch(Exception e)
			{
				// This catches failures before the buttons are pressed, including a failed
				// startActivity in forced mode.
				context.dispatchStatusEventAsync(LOG_EVENT, "Rate App Error: "+e.getMessage());
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	/**
	 * Returns a plain builder with the default theme, so callers can add style changes in one
	 * place.
	 */
	@SuppressLint("InlinedApi")
	public static AlertDialog.Builder getStyledAlertDialogBuilder(Context context)
	{
		return new AlertDialog.Builder(context);
	}
}
