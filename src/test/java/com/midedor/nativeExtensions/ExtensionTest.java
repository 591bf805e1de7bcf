/*
 * Robolectric tests that drive the extension's native functions by name through a context made
 * from Extension, the way the AIR runtime would. They check the returned FREObjects, the log, the
 * permission state, the activities started and the status events recorded under a code. The areas
 * covered are device info, logging, permissions, the install referrer, the rate-app dialog,
 * notification cancelling and the settings launcher. Each test builds its own context in
 * createContext, so no test inherits one from another.
 */
package com.midedor.nativeExtensions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.lorrodex.libs.ane.AirTest;

import java.util.Arrays;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class ExtensionTest extends AirTest {
    private FREContext context;

    @Before
    public void createContext() {
        context = context(new Extension(), "");
    }

    @Test
    public void deviceInfoLanguageMemoryAndLog() throws Exception {
        // getDeviceInfo answers one JSON string; only its brand and osVersionCode fields are
        // checked here, against the values the device build reports.
        JSONObject info = new JSONObject(call(context, "getDeviceInfo").getAsString());
        assertEquals(Build.BRAND, info.getString("brand"));
        assertEquals(Build.VERSION.SDK_INT, info.getInt("osVersionCode"));
        assertEquals(Locale.getDefault().getLanguage(), call(context, "getLanguage").getAsString());
        // The delta of 1 MB allows for the heap growing between the two reads, so 64.0 against
        // 64.7 still passes.
        assertEquals(Runtime.getRuntime().totalMemory() / 1024.0 / 1024.0, call(context, "getTotalMemory").getAsDouble(), 1);

        // Level 2 must come out as an error-priority entry under the GameLogic tag; get(0) takes
        // the first entry for that tag, so this relies on nothing else logging there first.
        call(context, "log", 2, "boom");
        ShadowLog.LogItem last = ShadowLog.getLogsForTag("GameLogic").get(0);
        assertEquals(Log.ERROR, last.type);
        assertEquals("boom", last.msg);
    }

    @Test
    public void checkAppPermissionsIsFalseWhenOneIsDenied() throws Exception {
        // Only CAMERA is granted, so the "|"-joined pair must give false: every listed permission
        // has to be granted, not just one.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.CAMERA");
        assertTrue(call(context, "checkAppPermissions", "android.permission.CAMERA").getAsBool());
        assertFalse(call(context, "checkAppPermissions", "android.permission.CAMERA|android.permission.RECORD_AUDIO").getAsBool());
    }

    @Test
    public void getAppPermissionsRequestsThem() throws Exception {
        // The "|"-joined string must reach the permission request split into an array in its
        // original order.
        call(context, "getAppPermissions", "android.permission.CAMERA|android.permission.RECORD_AUDIO");
        assertArrayEquals(new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void getReferrerAnswersWhatTheInstallBroadcastStored() throws Exception {
        // Before any install broadcast has arrived, the stored referrer reads as null.
        assertNull(call(context, "getReferrer").getAsString());
        // The broadcast is handed straight to the receiver's onReceive, with its referrer extra,
        // rather than sent through the system.
        new ReferrerCatcher().onReceive(activity, new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=friend"));
        assertEquals("utm_source=friend", call(context, "getReferrer").getAsString());
    }

    /**
     * Shows the dialog with the same package and texts each time and returns the newest dialog, so
     * each test can press one of its buttons.
     */
    private AlertDialog rateDialog() throws Exception {
        call(context, "rateApp", "com.game", "Rate", "Like it?", "Rate", "Later", "Never");
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void rateAppOpensTheStoreThenIsNoLongerOffered() throws Exception {
        rateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's effects are checked only after idle().
        idle();
        assertEquals("market://details?id=com.game", nextStarted().getDataString());
        call(context, "rateApp", "com.game", "Rate", "Like it?", "Rate", "Later", "Never");
        // The positive choice records "1", and the later rateApp call records "0" rather than
        // another choice.
        assertEquals(Arrays.asList("1", "0"), events("RATE_APP"));
    }

    @Test
    public void rateAppLaterAsksAgainAndNeverStopsIt() throws Exception {
        rateDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        rateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        call(context, "rateApp", "com.game", "Rate", "Like it?", "Rate", "Later", "Never");
        // "2" is recorded for Later and "3" for Never; after Never, the next call records "0", and
        // no activity was started at all.
        assertEquals(Arrays.asList("2", "3", "0"), events("RATE_APP"));
        assertEquals(null, nextStarted());
    }

    @Test
    public void forceRateAppOpensTheNamedStore() throws Exception {
        call(context, "forceRateApp", "com.game", "Amazon");
        assertEquals("amzn://apps/android?p=com.game", nextStarted().getDataString());
    }

    @Test
    public void cancelAllLocalNotificationsCancelsThePostedOnes() throws Exception {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created first because the notification is built for channel "c".
        manager.createNotificationChannel(new NotificationChannel("c", "c", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(1, new Notification.Builder(activity, "c").setContentTitle("t").build());
        call(context, "cancelAllLocalNotifications");
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void settingsLauncherCompletesWhenTheScreenReturns() {
        Activity launcher = Robolectric.buildActivity(SettingsLauncherActivity.class).setup().get();
        Intent settings = new Intent(Settings.ACTION_SETTINGS);
        launcher.startActivityForResult(settings, 1);
        // The settings screen returns cancelled, yet exactly one COMPLETE event must be recorded,
        // so any result ends the launcher.
        shadowOf(launcher).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList(""), events("COMPLETE"));
    }
}
