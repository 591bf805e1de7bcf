/*
 * Tests AirCustomPM8Extension's functions against the running AppEntry activity, using one context
 * created before each test. Each test calls one function by name and checks its visible effect on
 * the platform side. Robolectric's shadows supply the effects checked: the started chooser intent,
 * the latest toast text, the vibrator's duration, and the action bar state. Errors inside a
 * function are expected as LOGGING events rather than exceptions.
 */
package com.lorrodex.libs.ane.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.adobe.fre.FREContext;
import com.lorrodex.libs.ane.AirTest;
import com.lorrodex.libs.ane.AppEntry;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AirCustomPM8ExtensionTest extends AirTest {
    private FREContext context;

    @Before
    public void createContext() {
        context = context(new AirCustomPM8Extension(), "");
    }

    @Test
    public void creatingTheContextFocusesTheAirView() {
        // Creating the context alone must leave the activity's AIR view focused.
        assertTrue(activity.airView.hasFocus());
    }

    @Test
    public void initCustomSendsEachSystemUiVisibilityChange() throws Exception {
        call(context, "initCustom");
        // After initCustom, a system UI visibility change of 4 on the decor view arrives as one
        // MenuBarVisibilityChange event with level "4".
        activity.getWindow().getDecorView().dispatchSystemUiVisibilityChanged(4);
        assertEquals(Arrays.asList("4"), events("MenuBarVisibilityChange"));
    }

    @Test
    public void getNavigationBarHeightAnswersPixels() throws Exception {
        assertTrue(call(context, "getNavigationBarHeight").getAsInt() >= 0);
    }

    @Test
    public void sendMessageOpensAShareChooserWithTheText() throws Exception {
        call(context, "sendMessage", "Share", "hello");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT. The text goes on the inner intent;
        // the title goes on the chooser.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hello", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void toastShowsTheText() throws Exception {
        call(context, "toast", "hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissingArgumentIsLoggedNotThrown() throws Exception {
        // Calling toast with no argument must log an error whose level starts with
        // "dFunctionToastMessage ERROR", not throw.
        call(context, "toast");
        assertTrue(events("LOGGING").get(0).startsWith("dFunctionToastMessage ERROR"));
    }

    @Test
    public void vibrateRunsTheVibrator() throws Exception {
        call(context, "vibrate", 300);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void memoryAnswersTheMemoryClassAndTheMaximumHeap() throws Exception {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals(am.getMemoryClass(), call(context, "getCurrentMemory").getAsInt());
        // getMaxMemory answers a double that must equal Runtime.maxMemory exactly; the delta is 0.
        assertEquals(Runtime.getRuntime().maxMemory(), call(context, "getMaxMemory").getAsDouble(), 0);
    }

    @Test
    public void hideTopBarHidesTheActionBar() throws Exception {
        call(context, "hideTopBar");
        assertFalse(activity.getActionBar().isShowing());

        // A fullscreen app has no action bar: nothing to hide, and no crash.
        ActivityController<AppEntry> fullscreen = Robolectric.buildActivity(AppEntry.class);
        // The theme is set before setup, so the activity is built without an action bar.
        fullscreen.get().setTheme(android.R.style.Theme_Material_NoActionBar_Fullscreen);
        assertNull(fullscreen.setup().get().getActionBar());
        // hideTopBar must still return null, without throwing, once the activity without an action
        // bar is set up.
        assertNull(call(context, "hideTopBar"));
    }
}
