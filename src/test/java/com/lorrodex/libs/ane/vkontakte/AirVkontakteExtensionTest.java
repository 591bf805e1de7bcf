/*
 * Drives the VK extension end to end under Robolectric with the VK API base URL pointed at a local
 * stub server that records each request. Each test makes a fresh context; login goes through the
 * extension's LoginActivity, whose sign-in screen is answered with a token or a cancel. API calls
 * are checked by filtering the stub's requests by method name and reading their form bodies, and
 * answers are read as the latest JSON event per callback. Tests run in name order so the a0 test
 * sees an SDK never initialized, and every test logs out of VKSdk afterward.
 */
package com.lorrodex.libs.ane.vkontakte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.lorrodex.libs.ane.AirTest;
import com.lorrodex.libs.ane.vkontakte.activities.AppInviteActivity;
import com.lorrodex.libs.ane.vkontakte.activities.AppShareActivity;
import com.lorrodex.libs.ane.vkontakte.activities.LoginActivity;
import com.vk.sdk.VKServiceActivity;
import com.vk.sdk.VKSdk;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.StubServer;

// By name: the first test runs before the SDK was ever initialized in this process.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AirVkontakteExtensionTest extends AirTest {
    /**
     * Records each incoming request; requests() filters it by the VK method name at the end of the
     * path.
     */
    private StubServer server;
    private FREContext context;

    @Before
    public void startServerAndContext() throws Exception {
        server = server();
        // Changing this mid-test, as the error cases do, makes the calls that follow go to the
        // stub's /vk-error routes.
        System.setProperty("vk.api.url", server.base() + "/vk");
        context = context(new AirVkontakteExtension(), "");
    }

    @After
    public void logOut() {
        // VKSdk keeps the session in static state, so logging out stops one test's login from
        // carrying into the next.
        VKSdk.logout();
    }

    private void init() throws Exception {
        // This helper does not wait; tests that need the init answer call last(), which does.
        call(context, "init", "123", "initCallback");
    }

    private void logIn(int resultCode) throws Exception {
        call(context, "login", "loginCallback");
        Intent started = nextStarted();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        // The VK sign-in screen is answered directly: OK carries token vk-token-0001 for user 501,
        // and a cancel carries no data intent.
        shadowOf(login).receiveResult(signIn.intent, resultCode,
                resultCode == Activity.RESULT_OK ? new Intent().putExtra("access_token", "vk-token-0001").putExtra("user_id", "501") : null);
    }

    private static JSONObject last(String callback) throws Exception {
        waitUntil(() -> !events(callback).isEmpty());
        // Returns the newest event for the callback as JSON, so a callback name reused across
        // calls yields the latest answer.
        return new JSONObject(events(callback).get(events(callback).size() - 1));
    }

    private List<StubServer.Request> requests(String method) {
        // Matches on the path suffix /method/<name> and keeps server order, so index 0 is the
        // first call of that method.
        return server.requests.stream().filter(r -> r.path.endsWith("/method/" + method)).collect(Collectors.toList());
    }

    @Test
    public void a0CallsBeforeInitReturnNullAndSendNothing() throws Exception {
        // Before init, login and checkConnect return null and no screen or callback follows.
        assertNull(call(context, "login", "loginCallback"));
        assertNull(call(context, "checkConnect"));
        assertNull(nextStarted());
        assertTrue(events("loginCallback").isEmpty());
    }

    @Test
    public void initAnswersOkAndCaptchaScreensAreReported() throws Exception {
        init();
        assertEquals("ok", last("initCallback").getString("status"));
        // Creating and destroying a VKServiceActivity with arg1 Captcha must send exactly one show
        // and one hide event.
        Robolectric.buildActivity(VKServiceActivity.class, new Intent().putExtra("arg1", "Captcha")).setup().destroy();
        assertEquals(1, events("captchaShowCallback").size());
        assertEquals(1, events("captchaHideCallback").size());
    }

    @Test
    public void loginGivesTheToken() throws Exception {
        init();
        assertFalse(call(context, "checkConnect").getAsBool());
        assertNull(call(context, "getAccessToken"));
        // hasNetworkConnection answers true here, before any login.
        assertTrue(call(context, "hasNetworkConnection").getAsBool());
        logIn(Activity.RESULT_OK);
        assertEquals("vk-token-0001", last("loginCallback").getString("accessToken"));
        assertTrue(call(context, "checkConnect").getAsBool());
        assertEquals("vk-token-0001", call(context, "getAccessToken").getAsString());
    }

    @Test
    public void aCanceledLoginIsReported() throws Exception {
        init();
        logIn(Activity.RESULT_CANCELED);
        assertEquals("canceled", last("loginCallback").getString("status"));
    }

    @Test
    public void logoutDropsTheTokenAndTellsTheApp() throws Exception {
        init();
        logIn(Activity.RESULT_OK);
        call(context, "logout");
        assertFalse(call(context, "checkConnect").getAsBool());
        assertTrue(events("TOKEN_EXPIRED").size() > 0);
    }

    @Test
    public void getMeAnswersTheFirstUser() throws Exception {
        init();
        logIn(Activity.RESULT_OK);
        call(context, "getMe", "meCallback");
        // getMe answers with the first user of the users response as its JSON object.
        assertEquals("Ivan", last("meCallback").getString("first_name"));
    }

    @Test
    public void customGraphRequestsGoToTheApi() throws Exception {
        init();
        // Without a session the request is answered with statusInfo "User not logined" and not
        // checked against the server.
        call(context, "customGraphRequest", "users.get?name_case=nom", null, "noUserCallback");
        assertEquals("User not logined", last("noUserCallback").getString("statusInfo"));

        logIn(Activity.RESULT_OK);
        call(context, "customGraphRequest", "users.get?name_case=nom", null, "graphCallback");
        assertEquals(501, last("graphCallback").getJSONArray("response").getJSONObject(0).getInt("id"));
        String body = requests("users.get").get(0).body;
        // Query parameters in the method string end up in the request body together with the token
        // and the API version v=5.21.
        assertTrue(body, body.contains("name_case=nom") && body.contains("access_token=vk-token-0001") && body.contains("v=5.21"));

        // A JSON params string adds its pairs to the body, e.g. user_ids=7; last() is only used to
        // wait for the answer.
        call(context, "customGraphRequest", "users.get", "{\"user_ids\":\"7\"}", "paramsCallback");
        last("paramsCallback");
        assertTrue(requests("users.get").get(1).body.contains("user_ids=7"));

        // The error route makes the API call fail, which is reported as status error.
        System.setProperty("vk.api.url", server.base() + "/vk-error");
        call(context, "customGraphRequest", "users.get", null, "errorCallback");
        assertEquals("error", last("errorCallback").getString("status"));
    }

    @Test
    public void appInviteSendsOneRequestPerFriend() throws Exception {
        init();
        logIn(Activity.RESULT_OK);
        // The comma list 1,2 gives two apps.sendRequest calls, one per id, and the callback then
        // answers ok.
        call(context, "appInvite", "1,2", "Join me", "inviteCallback");
        assertEquals("ok", last("inviteCallback").getString("status"));
        assertEquals(2, requests("apps.sendRequest").size());
    }

    @Test
    public void appRequestPostsToTheWall() throws Exception {
        init();
        logIn(Activity.RESULT_OK);
        // appRequest posts to the wall of owner 501 with the message percent-encoded, a space as
        // %20.
        call(context, "appRequest", "Help me", "Lives", "send", "501", null, 0, "requestCallback");
        assertEquals("ok", last("requestCallback").getString("status"));
        String body = requests("wall.post").get(0).body;
        assertTrue(body, body.contains("owner_id=501") && body.contains("message=Help%20me"));
    }

    @Test
    public void shareAnswersWithTheTokenOrTheTwoErrors() throws Exception {
        init();
        logIn(Activity.RESULT_OK);
        call(context, "share", "Look", "https://game.example/i.png", "https://game.example", "Game", "shareCallback");
        // The share runs only once AppShareActivity is built from the started intent.
        Robolectric.buildActivity(AppShareActivity.class, nextStarted()).setup();
        assertEquals("vk-token-0001", last("shareCallback").getString("accessToken"));
        assertTrue(requests("wall.post").get(0).body.contains("message=Look"));

        System.setProperty("vk.api.url", server.base() + "/vk-error");
        call(context, "share", "Look", "", "", "", "shareErrorCallback");
        Robolectric.buildActivity(AppShareActivity.class, nextStarted()).setup();
        // When wall.post fails the callback gets two events: first the token answer, then the
        // error with its statusInfo.
        waitUntil(() -> events("shareErrorCallback").size() == 2);
        assertEquals("vk-token-0001", new JSONObject(events("shareErrorCallback").get(0)).getString("accessToken"));
        assertEquals("Access to adding post denied", last("shareErrorCallback").getString("statusInfo"));
    }

    @Test
    public void theInviteScreenSharesThePreviewImage() throws Exception {
        init();
        logIn(Activity.RESULT_OK);
        // AppInviteActivity reads the preview image and app link from its extras, posts them with
        // wall.post and answers under the EXTRA_CALLBACK name.
        Robolectric.buildActivity(AppInviteActivity.class, new Intent()
                .putExtra(AppInviteActivity.previewImageUrl, "https://game.example/preview.png")
                .putExtra(AppInviteActivity.applinkUrl, "https://game.example/app")).setup();
        assertEquals("ok", last(AppInviteActivity.EXTRA_CALLBACK).getString("status"));
        String body = requests("wall.post").get(0).body;
        // The app link appears URL-encoded in the body, the slash as %2F.
        assertTrue(body, body.contains("preview.png") && body.contains("game.example%2Fapp"));
    }
}
