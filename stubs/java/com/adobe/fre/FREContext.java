// Stand-in for the AIR runtime's extension context. getActivity() is the AIR app's activity
// (AppEntry); dispatchStatusEventAsync records each (code, level) in EVENTS for the host to read,
// and logs it.
package com.adobe.fre;

import android.app.Activity;
import android.util.Log;

import com.lorrodex.libs.ane.AppEntry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class FREContext {
    public static final List<String[]> EVENTS = new CopyOnWriteArrayList<>();

    public abstract java.util.Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    public Activity getActivity() {
        return AppEntry.current;
    }

    public void dispatchStatusEventAsync(String code, String level) {
        EVENTS.add(new String[] {code, level});
        Log.i("AIR", "status event " + code + ": " + level);
    }
}
