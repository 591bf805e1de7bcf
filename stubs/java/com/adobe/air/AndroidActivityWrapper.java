// Stand-in for the AIR runtime's wrapper of its activity: the AIR view, and the listeners that
// AppEntry hands its activity results to.
package com.adobe.air;

import android.content.Intent;
import android.view.View;

import com.lorrodex.libs.ane.AppEntry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AndroidActivityWrapper {
    private static final AndroidActivityWrapper INSTANCE = new AndroidActivityWrapper();
    private final List<ActivityResultCallback> resultListeners = new CopyOnWriteArrayList<>();

    public static AndroidActivityWrapper GetAndroidActivityWrapper() {
        return INSTANCE;
    }

    public View getView() {
        return AppEntry.current.airView;
    }

    public void addActivityResultListener(ActivityResultCallback listener) {
        resultListeners.add(listener);
    }

    public void removeActivityResultListener(ActivityResultCallback listener) {
        resultListeners.remove(listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        for (ActivityResultCallback listener : resultListeners) {
            listener.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
