/*
 * Drives the Facebook extension end to end through its exported functions under Robolectric. Each
 * test makes a fresh extension context and points the SDK's graph URL at a local stub server that
 * records each request. Functions are called by name with string, number and array arguments.
 * Answers come back either as the call's return value or as JSON strings queued under a callback
 * name, which the helpers read after waiting. Screens the extension starts are built from the
 * recorded intent and answered with a result, as the sign-in or dialog service would.
 */
package com.lorrodex.libs.ane.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.facebook.AccessToken;
import com.lorrodex.libs.ane.AirTest;
import com.lorrodex.libs.ane.facebook.activities.AppInviteActivity;
import com.lorrodex.libs.ane.facebook.activities.GameRequestActivity;
import com.lorrodex.libs.ane.facebook.activities.LoginActivity;
import com.lorrodex.libs.ane.facebook.activities.ShareActivity;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

// By name: the first test runs before the SDK was ever initialized in this process.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AirFacebookExtensionTest extends AirTest {
    /**
     * Local HTTP stub that records each request; the graph tests filter its requests list by path
     * to check method, query and body.
     */
    private StubServer server;
    private FREContext context;

    @Before
    public void startServerAndContext() throws Exception {
        server = server();
        // Set before the context is made so that every Graph call in the test reaches the stub
        // under the /graph prefix, which the request filters below rely on.
        System.setProperty("facebook.graph.url", server.base() + "/graph");
        context = context(new AirFacebookExtension(), "");
    }

    @After
    public void logOut() {
        // Token and web-only mode both live in static state shared across the process, so clearing
        // them keeps one test's login or share mode from leaking into the next.
        AccessToken.setCurrentAccessToken(null);
        AirFacebookExtension.isWebOnly = false;
    }

    /**
     * Initialization answers through a callback, so the helper waits for at least one initCallback
     * event before returning; the later calls need the SDK to be ready.
     */
    private void init() throws Exception {
        call(context, "initFB", "123", "initCallback");
        waitUntil(() -> !events("initCallback").isEmpty());
    }

    /**
     * Takes the next intent the extension started, checks that it targets the expected activity
     * class, then builds that activity through setup with the same intent so its onCreate sees the
     * extras the extension passed.
     */
    private <A extends Activity> A open(Class<A> screen) {
        Intent started = nextStarted();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Answers the sign-in service's screen that the activity started, as the service would. */
    private static Intent answer(Activity screen, int resultCode, Intent data) {
        // Takes the next pending started-for-result intent, so a screen that starts several must
        // be answered in that order.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // Delivering the result back to the same activity runs its result handling, which forwards
        // the outcome to the callback; the returned intent lets tests inspect what the activity
        // asked for.
        shadowOf(screen).receiveResult(started.intent, resultCode, data);
        return started.intent;
    }

    /**
     * Always requests public_profile,email; the varargs only decide which permissions the answered
     * sign-in reports as granted, e.g. logIn("public_profile") grants just that one.
     */
    private void logIn(String... permissions) throws Exception {
        call(context, "login", "loginCallback", "public_profile,email");
        answer(open(LoginActivity.class), Activity.RESULT_OK, new Intent().putExtra("access_token", "EAA-token-0001")
                .putExtra("user_id", "1001").putExtra("granted_permissions", permissions));
    }

    /**
     * Returns the newest event for the callback parsed as JSON, so tests that reuse one callback
     * name across several calls check the latest answer; it throws if that text is not a JSON
     * object.
     */
    private static JSONObject last(String callback) throws Exception {
        waitUntil(() -> !events(callback).isEmpty());
        return new JSONObject(events(callback).get(events(callback).size() - 1));
    }

    @Test
    public void a0CallsBeforeInitReturnNullAndSendNothing() throws Exception {
        // Before initFB, login and checkConnect return null rather than a boolean, and no screen
        // or callback follows; the name-ordered run makes this the first test of the class.
        assertNull(call(context, "login", "loginCallback", "email"));
        assertNull(call(context, "checkConnect"));
        assertFalse(call(context, "isInitedFB").getAsBool());
        assertNull(nextStarted());
        assertTrue(events("loginCallback").isEmpty());
    }

    @Test
    public void initAnswersOkAndAgainAtOnce() throws Exception {
        init();
        assertEquals("{\"status\":\"ok\"}", events("initCallback").get(0));
        // A second initFB on a ready SDK answers at once: the size is checked with no wait, so
        // both events must already be queued.
        call(context, "initFB", "123", "initCallback");
        assertEquals(2, events("initCallback").size());
        assertTrue(call(context, "isInitedFB").getAsBool());
    }

    @Test
    public void loginGivesTheTokenAndTheProfile() throws Exception {
        init();
        // Before login there is no token: checkConnect is false and getAccessToken returns null.
        assertFalse(call(context, "checkConnect").getAsBool());
        assertNull(call(context, "getAccessToken"));
        logIn("public_profile");
        assertEquals("EAA-token-0001", last("loginCallback").getString("accessToken"));
        assertTrue(call(context, "checkConnect").getAsBool());
        assertEquals("EAA-token-0001", call(context, "getAccessToken").getAsString());
        // The profile is fetched after login without blocking, so getMe is only checked once the
        // SDK's current profile is set.
        waitUntil(() -> com.facebook.Profile.getCurrentProfile() != null);
        assertEquals("Ann Lee", new JSONObject(call(context, "getMe").getAsString()).getString("name"));
        // Without the link permission the profile has no link.
        com.facebook.Profile.setCurrentProfile(new com.facebook.Profile("1001", "Ann", null, "Lee", "Ann Lee", null));
        assertFalse(new JSONObject(call(context, "getMe").getAsString()).has("link"));
    }

    @Test
    public void aCanceledLoginIsReported() throws Exception {
        init();
        call(context, "login", "loginCallback", "email");
        // A canceled result carries no data intent; the extension still reports status canceled
        // and keeps no token.
        answer(open(LoginActivity.class), Activity.RESULT_CANCELED, null);
        assertEquals("canceled", last("loginCallback").getString("status"));
        assertFalse(call(context, "checkConnect").getAsBool());
    }

    @Test
    public void logoutDropsTheTokenAndTellsTheApp() throws Exception {
        init();
        logIn("public_profile");
        call(context, "logout");
        assertFalse(call(context, "checkConnect").getAsBool());
        // Only the presence of at least one TOKEN_EXPIRED event is required, not an exact count.
        assertTrue(events("TOKEN_EXPIRED").size() > 0);
    }

    @Test
    public void customGraphRequestsGoToTheGraphApi() throws Exception {
        init();
        // With no token the request is answered with statusInfo "User not logined" under its own
        // callback name.
        call(context, "customGraphRequest", "me/friends?limit=5", null, "noUserCallback");
        assertEquals("User not logined", last("noUserCallback").getString("statusInfo"));

        logIn("public_profile");
        // A null params argument makes a GET whose query keeps the path's own parameters and adds
        // the token, e.g. limit=5 plus access_token=EAA-token-0001.
        call(context, "customGraphRequest", "me/friends?limit=5", null, "graphCallback");
        assertEquals(1, last("graphCallback").getJSONObject("summary").getInt("total_count"));
        StubServer.Request get = server.requests.stream().filter(r -> r.path.startsWith("/graph/me/friends")).findFirst().get();
        assertEquals("GET", get.method);
        assertTrue(get.path, get.path.contains("limit=5") && get.path.contains("access_token=EAA-token-0001"));

        // A JSON params string turns the request into a POST with the pairs form-encoded in the
        // body, e.g. {"score":"10"} becomes score=10.
        call(context, "customGraphRequest", "me/scores", "{\"score\":\"10\"}", "scoreCallback");
        assertTrue(last("scoreCallback").getBoolean("success"));
        StubServer.Request post = server.requests.stream().filter(r -> r.path.startsWith("/graph/me/scores")).findFirst().get();
        assertEquals("POST", post.method);
        assertTrue(post.body, post.body.contains("score=10"));
    }

    @Test
    public void appRequestAndAppInviteAnswerFromTheirScreens() throws Exception {
        init();
        logIn("public_profile");
        // The comma list 1002,1003 arrives on the dialog intent as a two-item recipients list, and
        // the numeric argument 1 selects the APP_USERS filter.
        call(context, "appRequest", "Help me", "gift", "Lives", "1002,1003", null, 1, "requestCallback");
        Intent request = answer(open(GameRequestActivity.class), Activity.RESULT_OK, new Intent().putExtra("request_id", "r1"));
        assertEquals(Arrays.asList("1002", "1003"), request.getStringArrayListExtra("recipients"));
        assertEquals("APP_USERS", request.getStringExtra("filters"));
        assertEquals("ok", last("requestCallback").getString("status"));

        // Null title, data and ids are accepted; the cancel answer goes under the same callback
        // name, so last() reads this second answer.
        call(context, "appRequest", "Help me", null, null, null, null, 0, "requestCallback");
        answer(open(GameRequestActivity.class), Activity.RESULT_CANCELED, null);
        assertEquals("canceled", last("requestCallback").getString("status"));

        call(context, "appInvite", "Join me", "Invite", "inviteCallback");
        Intent invite = answer(open(AppInviteActivity.class), Activity.RESULT_OK, new Intent().putExtra("request_id", "r2"));
        // Invites open their own screen and pass APP_NON_USERS as the filter, where the request
        // above passed APP_USERS.
        assertEquals("APP_NON_USERS", invite.getStringExtra("filters"));
        assertEquals("ok", last("inviteCallback").getString("status"));
    }

    @Test
    public void shareAnswersWithTheTokenAndGoesWebOnlyWhenSet() throws Exception {
        init();
        logIn("public_profile");
        // setWebOnly writes the static isWebOnly flag, which makes the share screen pass mode WEB;
        // the reset in logOut stops it affecting later tests.
        call(context, "setWebOnly", true);
        call(context, "share", "https://game.example/level5", "shareCallback");
        Intent share = answer(open(ShareActivity.class), Activity.RESULT_OK, new Intent().putExtra("post_id", "p1"));
        assertEquals("WEB", share.getStringExtra("mode"));
        // A successful share answers with the current access token.
        assertEquals("EAA-token-0001", last("shareCallback").getString("accessToken"));
    }

    @Test
    public void openGraphAsksForPublishPermissionThenPosts() throws Exception {
        init();
        logIn("public_profile");
        call(context, "checkPublishPermissions", "publishCallback");
        // With only public_profile granted, checkPublishPermissions opens the login screen again
        // with publish set true, and the answer grants publish_actions.
        Intent login = answer(open(LoginActivity.class), Activity.RESULT_OK, new Intent().putExtra("access_token", "EAA-token-0002")
                .putExtra("user_id", "1001").putExtra("granted_permissions", new String[] {"publish_actions"}));
        assertTrue(login.getBooleanExtra("publish", false));
        assertEquals("ok", last("publishCallback").getString("status"));

        // The graph path is built from the last argument and the first, here me/cook:dish, with
        // the message sent in the POST body and the answer's id forwarded to graphEvent.
        call(context, "openGraph", "dish", "meal", "https://game.example/dish?x=1", "Yum", "cook", "graphEvent");
        assertEquals("action-77", last("graphEvent").getString("id"));
        StubServer.Request post = server.requests.stream().filter(r -> r.path.startsWith("/graph/me/cook:dish")).findFirst().get();
        assertEquals("POST", post.method);
        assertTrue(post.body, post.body.contains("message=Yum"));
    }

    @Test
    public void appEventsAreLoggedWithTheirParams() throws Exception {
        init();
        // Keys and values are parallel arrays matched by index, giving the parameter map
        // {level=5}.
        FREArray keys = new FREArray(FREObject.newObject("level"));
        FREArray values = new FREArray(FREObject.newObject("5"));
        call(context, "fbLogEvent", "level_up", 3.0, keys, values);
        call(context, "fbLogPurchase", 0.99, "USD", keys, values);
        // An invalid currency code makes the purchase fail; that failure is reported as a LOGGING
        // event starting with dLog Purchase Error, while the two valid calls are checked through
        // the AppEventsLogger log tag.
        call(context, "fbLogPurchase", 0.99, "not a currency", keys, values);
        assertTrue(ShadowLog.getLogsForTag("AppEventsLogger").stream().anyMatch(l -> l.msg.equals("event level_up 3.0 {level=5}")));
        assertTrue(ShadowLog.getLogsForTag("AppEventsLogger").stream().anyMatch(l -> l.msg.equals("purchase 0.99 USD {level=5}")));
        assertTrue(events("LOGGING").stream().anyMatch(l -> l.startsWith("dLog Purchase Error")));
    }

    @Test
    public void deviceFunctionsNeedNoSdk() throws Exception {
        // No init here: hasNetworkConnection, get and one answer without the Facebook SDK.
        assertTrue(call(context, "hasNetworkConnection").getAsBool());
        assertEquals(Build.BRAND, call(context, "get").getAsString());
        // Two calls to one show two dialogs but only one toast across both, and the latest
        // dialog's message contains Build.BRAND.
        call(context, "one");
        call(context, "one");
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(Build.BRAND));
        assertEquals(2, ShadowAlertDialog.getShownDialogs().size());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
