/*
 * Drives AdPM8Extension end to end against the stub server. Before each test a main context of
 * type AdLorroDex is created; load() then initialises it with the server's ad URL, creates an ad
 * context, and gives it data and referrer text before loading. Status events recorded by
 * FREContext are read back through events(code). The ad screen that show starts is built by hand
 * from the started intent. Failure cases check the code field of the JSON that OnAdError carries,
 * and the last tests cover the countdown restart, file cleanup on destroy, and disposal during a
 * load.
 */
package com.lorrodex.libs.ane.adpm8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.adobe.fre.FREContext;
import com.lorrodex.libs.ane.AirTest;
import com.lorrodex.libs.ane.adpm8.context.InterstitialAdContextType;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

import ru.lorrodex.ad.AdController;
import ru.lorrodex.ad.R;
import ru.lorrodex.ad.activity.PM8AdActivity;
import ru.lorrodex.ad.data.AdData;
import ru.lorrodex.ad.utils.MyTimer;
import stubs.server.StubServer;

public class AdPM8ExtensionTest extends AirTest {
    private StubServer server;
    private AdPM8Extension extension;
    private FREContext main;

    @Before
    public void startServerAndExtension() throws Exception {
        server = server();
        extension = new AdPM8Extension();
        main = context(extension, "AdLorroDex");
    }

    /**
     * Runs the whole load sequence for one ad type. Every function name is the type plus a suffix,
     * so "InterstitialAd" calls InterstitialAd_new, InterstitialAd_setData and so on.
     */
    private FREContext load(String type, String adPath) throws Exception {
        assertTrue(call(main, "AdLorroDex_init", server.base() + adPath, "key=abc&id=5").getAsBool());
        FREContext ad = extension.createContext(type);
        call(ad, type + "_new");
        call(ad, type + "_setData", "flash-data");
        call(ad, type + "_setReferrerData", "ref-data");
        call(ad, type + "_loadAd");
        // Waits for either outcome, up to ten seconds, so the failure tests return with OnAdError
        // recorded rather than hanging.
        waitUntil(() -> !events("OnAdLoaded").isEmpty() || !events("OnAdError").isEmpty());
        return ad;
    }

    /**
     * Robolectric only records the intent that show starts, so the screen is built and set up from
     * that intent here.
     */
    private ActivityController<PM8AdActivity> show(FREContext ad, String type) throws Exception {
        call(ad, type + "_show");
        return Robolectric.buildActivity(PM8AdActivity.class, nextStarted()).setup();
    }

    private StubServer.Request finishReport() throws InterruptedException {
        // The finish report reaches the server after the screen closes, so this polls the server's
        // request list until a path contains action=finish.
        waitUntil(() -> server.requests.stream().anyMatch(r -> r.path.contains("action=finish")));
        return server.requests.stream().filter(r -> r.path.contains("action=finish")).findFirst().get();
    }

    @Test
    public void interstitialLoadsShowsOpensTheStoreAndReportsTheClose() throws Exception {
        FREContext ad = load("InterstitialAd", "/ad.json");
        // The first request the server saw is the check call. It must carry the key=abc and id=5
        // from the init parameter string. Language, country and sequence must be present, but
        // their values are not checked.
        String check = server.requests.get(0).path;
        for (String part : new String[] {"action=check", "key=abc", "id=5", "lang=", "country=", "seq="}) {
            assertTrue(check, check.contains(part));
        }
        assertEquals(1, events("OnAdLoaded").size());
        assertTrue(call(ad, "InterstitialAd_isAdLoaded").getAsBool());

        ActivityController<PM8AdActivity> screen = show(ad, "InterstitialAd");
        assertEquals(1, events("OnAdShowed").size());
        screen.get().findViewById(R.id.getOnGPButton).performClick();
        assertEquals(1, events("OnAdClicked").size());
        // The store button starts a view of the store page. The referrer is URL-encoded there, so
        // utm_content=ref-data from setReferrerData appears as utm_content%3Dref-data.
        String store = shadowOf(screen.get()).getNextStartedActivity().getDataString();
        assertTrue(store, store.startsWith("https://play.google.com/store/apps/details?id=com.example.game&referrer="));
        assertTrue(store, store.contains("utm_content%3Dref-data"));

        screen.get().findViewById(R.id.closeButton).performClick();
        assertTrue(screen.get().isFinishing());
        // OnAdClosed is only checked after the screen has gone through pause, stop and destroy.
        screen.pause().stop().destroy();
        assertEquals(1, events("OnAdClosed").size());
        StubServer.Request finish = finishReport();
        assertEquals("POST", finish.method);
        assertTrue(finish.body, finish.body.contains("adkey=42"));
        assertTrue(finish.body, finish.body.contains("data=flash-data"));
        // The statistics field is compared as exact JSON text, so both key order and values must
        // match.
        assertTrue(finish.body, finish.body.contains("s={\"c\":1,\"f\":0,\"l\":1,\"s\":1}"));
    }

    @Test
    public void initTakesAnEmptyParameterString() throws Exception {
        // An empty parameter string must still let init succeed.
        assertTrue(call(main, "AdLorroDex_init", server.base() + "/ad.json", "").getAsBool());
    }

    @Test
    public void setLanguageChangesTheQueryLanguage() throws Exception {
        call(main, "AdLorroDex_setLanguage", "de");
        try {
            load("InterstitialAd", "/ad.json");
        } finally {
            // The cast makes call receive one null argument, which it passes as a null FREObject.
            // Without the cast the null would become the varargs array itself. The reset runs in
            // finally, whether or not load fails.
            call(main, "AdLorroDex_setLanguage", (Object) null);
        }
        assertTrue(server.requests.get(0).path.contains("lang=de"));
    }

    @Test
    public void rewardCountsDownAsksBeforeClosingAndCompletes() throws Exception {
        FREContext ad = load("RewardAd", "/ad.json");
        ActivityController<PM8AdActivity> controller = show(ad, "RewardAd");
        PM8AdActivity screen = controller.get();
        VideoView video = screen.findViewById(R.id.videoView);
        ShadowVideoView player = shadowOf(video);
        // A 15400 ms video shows 15 in the timer text once it is prepared.
        player.setDuration(15400);
        player.getOnPreparedListener().onPrepared(null);
        assertEquals("15", ((TextView) screen.findViewById(R.id.timerText)).getText().toString());

        // Paused at 3 s and resumed there; the video then plays on to 8 s.
        video.seekTo(3000);
        // After pause and resume the player is prepared again, and the position must still be the
        // 3000 ms set before the pause.
        controller.pause().resume();
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(3000, video.getCurrentPosition());
        video.seekTo(8000);

        screen.findViewById(R.id.closeButton).performClick();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        assertFalse(video.isPlaying());
        // The negative button of the exit dialog dismisses it. After the looper runs, the video
        // plays again from 8000 ms and the screen stays open.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(video.isPlaying());
        assertEquals(8000, video.getCurrentPosition());
        assertFalse(screen.isFinishing());

        // Completion sends OnAdCompleted and swaps the player for the end card: background and
        // store button become visible, the timer becomes invisible.
        player.getOnCompletionListener().onCompletion(null);
        assertEquals(1, events("OnAdCompleted").size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.backgroundImage).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.getOnGPButton).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.timerText).getVisibility());
    }

    @Test
    public void aRestartedCountdownTicksAfterItsOwnDelay() throws Exception {
        // Once the tasks that earlier tests queued are done, the first countdown is sleeping when
        // it is restarted.
        CountDownLatch earlierTasksDone = new CountDownLatch(1);
        // Anything queued earlier on AsyncTask's serial executor has run once this task counts
        // down the latch.
        AsyncTask.SERIAL_EXECUTOR.execute(earlierTasksDone::countDown);
        earlierTasksDone.await();
        AtomicInteger ticks = new AtomicInteger();
        MyTimer timer = MyTimer.getTimer(ticks::incrementAndGet);
        // The first start uses 3000; the 200 ms sleep lets it begin waiting before the restart.
        timer.start(0, 3000, 3000);
        Thread.sleep(200);
        long restarted = System.currentTimeMillis();
        // The restart uses 100 in place of 3000. A tick within 2000 ms shows it did not wait out
        // the first start's 3000 ms.
        timer.start(0, 100, 3000);
        waitUntil(() -> ticks.get() > 0);
        assertTrue(System.currentTimeMillis() - restarted < 2000);
    }

    @Test
    public void anAdScreenWithoutItsAdOrFilesClosesUnshown() throws Exception {
        // An index that no controller has, while there is none.
        AdController.adControllers.clear();
        // Index 3 with no controllers registered: the screen must get through create and destroy
        // without an ad to show.
        Robolectric.buildActivity(PM8AdActivity.class, new Intent().putExtra("index", 3).putExtra("adType", "reward"))
                .create().destroy();

        FREContext ad = load("InterstitialAd", "/ad.json");
        AdData data = ((InterstitialAdContextType) ad).interstitialAd.data;
        // With both downloaded files gone, show opens a screen that finishes at once. OnAdError
        // then carries code 1003 and OnAdShowed is never sent.
        assertTrue(data.videoFile.delete() && data.imageFile.delete());
        assertTrue(show(ad, "InterstitialAd").get().isFinishing());
        assertEquals(1003, new JSONObject(events("OnAdError").get(0)).getInt("code"));
        assertTrue(events("OnAdShowed").isEmpty());
    }

    @Test
    public void aReplyWithoutTheAdFieldsIsNoAd() throws Exception {
        // The noad.json reply lacks the ad fields, so the load ends with code 1004 instead of
        // OnAdLoaded.
        load("InterstitialAd", "/noad.json");
        assertEquals(1004, new JSONObject(events("OnAdError").get(0)).getInt("code"));
    }

    @Test
    public void anUnreachableServerIsALoadError() throws Exception {
        // With the server stopped, the load fails with code 1002.
        server.stop();
        load("RewardAd", "/ad.json");
        assertEquals(1002, new JSONObject(events("OnAdError").get(0)).getInt("code"));
    }

    @Test
    public void destroyDeletesTheDownloadedFiles() throws Exception {
        FREContext ad = load("InterstitialAd", "/ad.json");
        AdData data = ((InterstitialAdContextType) ad).interstitialAd.data;
        assertTrue(data.isExistVideoFile() && data.isExistImageFile());
        call(ad, "InterstitialAd_destroy");
        // After destroy none of the four files is left, including the play and store button files.
        assertFalse(data.isExistVideoFile() || data.isExistImageFile() || data.isExistPlayButtonFile() || data.isExistGetOnGPButtonFile());
    }

    @Test
    public void disposingTheExtensionSilencesItsAds() throws Exception {
        assertTrue(call(main, "AdLorroDex_init", server.base() + "/ad.json", "key=abc&id=5").getAsBool());
        FREContext ad = extension.createContext("InterstitialAd");
        call(ad, "InterstitialAd_new");
        call(ad, "InterstitialAd_loadAd");
        // Disposing happens right after loadAd returns. The ad context must already report
        // isDisposed, before any reply is handled.
        extension.dispose();
        assertTrue(((InterstitialAdContextType) ad).isDisposed());
        // Five server requests and another 200 ms give the load every chance to post its result.
        // OnAdLoaded must still be absent.
        waitUntil(() -> server.requests.size() >= 5);
        Thread.sleep(200);
        idle();
        assertTrue(events("OnAdLoaded").isEmpty());
    }
}
