/*
 * Tests the ANR watchdog context. One test feeds log lines and a report URL, then starts the
 * watchdog while the test thread holds the main looper. The report the stub server receives must
 * hold the buffered lines, a separator and the main thread's stack, and the device must vibrate
 * for 500 ms. The other test checks how many lines the log buffer keeps.
 */
package com.lorrodex.libs.ane.anr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.lorrodex.libs.ane.AirTest;
import com.lorrodex.libs.ane.anr.context.ANRWatchDogContextType;

import org.junit.Test;

import stubs.server.StubServer;

public class ANRErrorExtensionTest extends AirTest {

    @Test
    public void aHangSendsTheBufferedLinesAndTheStackToTheUrl() throws Exception {
        StubServer server = server();
        ANRWatchDogContextType context = (ANRWatchDogContextType) context(new ANRErrorExtension(), "");
        try {
            call(context, "ANRWatchDog_log", "level 3 loaded");
            call(context, "ANRWatchDog_log", "boss fight");
            call(context, "ANRWatchDog_set_url", server.base() + "/anr");
            // Starts the watchdog with 300 and true. The test then sleeps on the main thread, so
            // the watchdog's tick never runs and it sees a hang.
            call(context, "ANRWatchDog_new", 300, true);
            // The main looper is held here: the watchdog's tick never runs.
            long end = System.currentTimeMillis() + 10000;
            while (server.requests.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(50);
        } finally {
            // Interrupting in finally stops the watchdog thread even when no report arrived within
            // ten seconds.
            context.anrWatchDog.interrupt();
        }
        String body = server.requests.get(0).body;
        assertTrue(body, body.startsWith("level 3 loaded\nboss fight\n-----------------------------------\n\n"));
        // The main thread is blocked inside this test method, so its stack names this class.
        assertTrue(body, body.contains("ANRErrorExtensionTest"));
        assertTrue(events("LOGGING").get(0).startsWith("eANR was called"));
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void theBufferKeepsTheLastLogSizePlusOneLines() {
        ANRWatchDogContextType context = new ANRWatchDogContextType();
        // With logSize 2 the buffer keeps three lines. After a, b, c, d the oldest line, a, has
        // been dropped.
        context.logSize = 2;
        for (String line : new String[] {"a", "b", "c", "d"}) context.log(line);
        assertEquals(java.util.Arrays.asList("b", "c", "d"), context.logs);
    }
}
