// Stand-in for the AIR app's activity: it shows the AIR view, is what FREContext.getActivity()
// returns, and hands its activity results to AndroidActivityWrapper's listeners.
package com.lorrodex.libs.ane;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.adobe.air.AndroidActivityWrapper;

public class AppEntry extends Activity {
    public static AppEntry current;
    public View airView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        airView = new View(this);
        airView.setFocusable(true);
        setContentView(airView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AndroidActivityWrapper.GetAndroidActivityWrapper().onActivityResult(requestCode, resultCode, data);
    }
}
