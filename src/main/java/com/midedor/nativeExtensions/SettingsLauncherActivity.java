/*
 * Activity whose only added behavior is to send a COMPLETE status event with empty data through
 * Extension.context when an activity it started for a result returns.
 */
package com.midedor.nativeExtensions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SettingsLauncherActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	   
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Notify the ANE that the settings screen has returned
        if (Extension.context != null) {

        	Extension.context.dispatchStatusEventAsync("COMPLETE", "");
        	
        }
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
