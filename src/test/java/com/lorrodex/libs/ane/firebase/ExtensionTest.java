/*
 * Exercises the Firebase extension under Robolectric: each test builds a new context and calls
 * init, then calls exported functions by name and reads their JSON answers from the callback
 * events. Invites use the test's host activity, while deep links and launch extras come from the
 * intent AppEntry is started with. Push handling is driven by calling the messaging service
 * directly, and analytics are checked through the FirebaseAnalytics log tag. One test clears the
 * FirebaseApp singleton by reflection to force a failed token fetch.
 */
package com.lorrodex.libs.ane.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.adobe.fre.FREContext;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.lorrodex.libs.ane.AirTest;
import com.lorrodex.libs.ane.AppEntry;
import com.lorrodex.libs.ane.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

public class ExtensionTest extends AirTest {
    private FREContext context;

    @Before
    public void createContext() throws Exception {
        context = context(new Extension(), "");
        // init runs before every test, so each test starts from an initialized extension that has
        // already logged its version line.
        call(context, "init");
    }

    /**
     * Waits for at least one event under the name and returns the first one parsed as a JSON
     * object, so later answers under the same name are not seen here.
     */
    private JSONObject callback(String name) throws Exception {
        waitUntil(() -> !events(name).isEmpty());
        return new JSONObject(events(name).get(0));
    }

    /**
     * Starting AppEntry with this intent makes it the launch intent that checkInvite and
     * fcmCheckOnCreate read for the link or the extras.
     */
    private void launchedWith(Intent intent) {
        Robolectric.buildActivity(AppEntry.class, intent).setup();
    }

    @Test
    public void initRunsWithoutError() {
        assertTrue(events("LOGGING").contains("dFirebase init v 1.3"));
        // Success means the version line was logged and no LOGGING line starts with dFirebase init
        // error.
        assertFalse(events("LOGGING").stream().anyMatch(line -> line.startsWith("dFirebase init error")));
    }

    @Test
    public void inviteOpensTheInviteScreenAndAnswersWithTheIds() throws Exception {
        call(context, "invite", "Join me", "Play with me", "https://game.example/invite", "https://game.example/i.png", "Play", "inviteCallback");
        // The invite dialog is started for a result from the host activity with request code 0,
        // using the AppInvite action, the message as an extra and the deep link parsed as a Uri.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        assertEquals(AppInviteInvitation.ACTION_APP_INVITE, started.intent.getAction());
        assertEquals("Play with me", started.intent.getCharSequenceExtra("message"));
        assertEquals(Uri.parse("https://game.example/invite"), started.intent.getParcelableExtra("deepLink"));

        // Each result delivered for the same request appends a new event under inviteCallback, so
        // index 0 holds the OK answer with the ids in the given order and index 1 the cancel.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra(AppInviteInvitation.EXTRA_INVITATION_IDS, new String[] {"id1", "id2"}));
        assertEquals("{\"status\":\"ok\",\"ids\":[\"id1\",\"id2\"]}", events("inviteCallback").get(0));

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals("{\"status\":\"canceled\"}", events("inviteCallback").get(1));
    }

    @Test
    public void checkInviteReadsTheLaunchLink() throws Exception {
        // The dynamic link carries the target in its link query parameter and the invite id in
        // invitation_id; checkInvite answers them as deepLink and invitationId.
        launchedWith(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://game.page.link/?link=https://game.example/level5&invitation_id=inv-7")));
        call(context, "checkInvite", "linkCallback");
        JSONObject link = callback("linkCallback");
        assertEquals("https://game.example/level5", link.getString("deepLink"));
        assertEquals("inv-7", link.getString("invitationId"));
    }

    @Test
    public void checkInviteWithoutALinkIsOkAlone() throws Exception {
        call(context, "checkInvite", "linkCallback");
        // Without a launch link the answer is only status ok with no other keys, matched as the
        // whole JSON string.
        assertEquals("{\"status\":\"ok\"}", callback("linkCallback").toString());
    }

    @Test
    public void fcmCheckOnCreateMakesTheChannelAndSendsTheLaunchExtras() throws Exception {
        launchedWith(new Intent().putExtra("gift", "coins"));
        // Creates a notification channel with the given id and name, then answers with the launch
        // intent's extras as JSON keys, e.g. gift=coins becomes "gift":"coins".
        call(context, "fcmCheckOnCreate", "news", "News", "createCallback");
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("news"));
        assertEquals("coins", callback("createCallback").getString("gift"));
    }

    @Test
    public void fcmGetTokenAnswersTheSameTokenEachTime() throws Exception {
        call(context, "fcmGetToken", "tokenCallback");
        call(context, "fcmGetToken", "tokenCallback");
        // The token answers may arrive after the calls return, so the wait is for both events
        // before they are compared.
        waitUntil(() -> events("tokenCallback").size() == 2);
        String token = new JSONObject(events("tokenCallback").get(0)).getString("token");
        assertEquals(token, new JSONObject(events("tokenCallback").get(1)).getString("token"));
    }

    @Test
    public void aFailedTokenFetchAnswersWithAnError() throws Exception {
        // Clearing FirebaseApp's private static instance field makes the next token fetch fail,
        // and that failure must reach the callback as status error.
        Field app = FirebaseApp.class.getDeclaredField("instance");
        app.setAccessible(true);
        app.set(null, null);
        call(context, "fcmGetToken", "tokenCallback");
        assertEquals("error", callback("tokenCallback").getString("status"));
    }

    @Test
    public void subscribeToTopicKeepsTheTopic() throws Exception {
        call(context, "fcmSubscribeToTopic", "news", "topicCallback");
        assertEquals("ok", callback("topicCallback").getString("status"));
        assertTrue(FirebaseMessaging.getInstance().topics.contains("news"));
    }

    @Test
    public void analyticsEventsAreLoggedWithTheirParams() throws Exception {
        call(context, "sendAnalyticsEvent", "level_up", "{\"level\":5}");
        // A params string that is not JSON still logs the event, only with no parameters, so the
        // second log line is the bare event name.
        call(context, "sendAnalyticsEvent", "level_up", "not json");
        assertEquals("event level_up level=5", ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);
        assertEquals("event level_up", ShadowLog.getLogsForTag("FirebaseAnalytics").get(1).msg);
    }

    @Test
    public void getAdvertIdAnswersAnId() throws Exception {
        call(context, "getAdvertId", "advertCallback");
        assertFalse(callback("advertCallback").getString("advertId").isEmpty());
    }

    @Test
    public void aPushMessageIsShownAndOpensAppEntryWithItsData() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Come back");
        data.put("body", "Your crops are ready");
        data.put("level", "5");
        // Title and body come from the data map, with no notification payload, and data entries
        // such as level are carried to the tap intent.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("sender", data, null));

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The message is posted as notification id 1 using the custom notif_layout; its title and
        // text are read back by inflating the remote views.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals(R.layout.notif_layout, notification.contentView.getLayoutId());
        View shown = notification.contentView.apply(activity, null);
        assertEquals("Come back", ((TextView) shown.findViewById(R.id.notif_title)).getText().toString());
        assertEquals("Your crops are ready", ((TextView) shown.findViewById(R.id.notif_text)).getText().toString());
        // The tap PendingIntent must be immutable and open AppEntry with the message's data as
        // string extras.
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppEntry.class.getName(), open.getComponent().getClassName());
        assertEquals("5", open.getStringExtra("level"));
    }

    @Test
    public void aNewTokenIsSentToTheApp() throws Exception {
        // onNewToken sends the new token to the app under EVENT_FCM_TOKEN_REFRESH with status ok
        // and no callback name from the app.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-2");
        assertEquals("{\"status\":\"ok\",\"token\":\"token-2\"}", events(Extension.EVENT_FCM_TOKEN_REFRESH).get(0));
    }
}
