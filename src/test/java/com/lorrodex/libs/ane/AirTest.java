package com.lorrodex.libs.ane;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** Does the AIR host's part for the tests: AppEntry runs, extensions are called by function name. */
@RunWith(RobolectricTestRunner.class)
public abstract class AirTest {
    private static final Map<FREContext, Map<String, FREFunction>> FUNCTIONS = new WeakHashMap<>();
    protected AppEntry activity;
    private final List<FREContext> contexts = new ArrayList<>();
    private StubServer server;

    @Before
    public void startAir() {
        FREContext.EVENTS.clear();
        activity = startApp();
    }

    /** Starts AppEntry in a package that is signed, as an installed app is (the VK login screen reads the certificate). */
    public static AppEntry startApp() {
        AppEntry app = Robolectric.buildActivity(AppEntry.class).setup().get();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("3082")};
        return app;
    }

    /** Disposes the contexts made by context(), as the runtime does when the app ends. */
    @After
    public void disposeContexts() {
        for (FREContext context : contexts) context.dispose();
        if (server != null) server.stop();
    }

    /** The remote-service stand-in on a free loopback port, serving its sample data. */
    protected StubServer server() throws IOException {
        if (server == null) server = new StubServer(0, Paths.get("stubs/server/data"));
        return server;
    }

    protected FREContext context(FREExtension extension, String type) {
        extension.initialize();
        FREContext context = extension.createContext(type);
        contexts.add(context);
        return context;
    }

    /** Calls the function by name, from the context's function map taken once, as the runtime does. */
    protected static FREObject call(FREContext context, String name, Object... args) throws Exception {
        FREObject[] objects = new FREObject[args.length];
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            objects[i] = arg == null ? null
                    : arg instanceof FREObject ? (FREObject) arg
                    : arg instanceof Integer ? FREObject.newObject((Integer) arg)
                    : arg instanceof Double ? FREObject.newObject((Double) arg)
                    : arg instanceof Boolean ? FREObject.newObject((Boolean) arg)
                    : FREObject.newObject((String) arg);
        }
        return FUNCTIONS.computeIfAbsent(context, FREContext::getFunctions).get(name).call(context, objects);
    }

    /** The levels of the recorded status events with this code, in order. */
    protected static List<String> events(String code) {
        List<String> levels = new ArrayList<>();
        for (String[] event : FREContext.EVENTS) {
            if (event[0].equals(code)) levels.add(event[1]);
        }
        return levels;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    protected Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }
}
