// The host example: does the AIR runtime's part under Robolectric. It starts AppEntry, loads the
// extension class of -Dair.extension, calls initialize and createContext for each type of
// -Dair.context (comma-separated), calls each function of -Dair.calls on the context that has it
// ('name(arg, arg);name2()': numbers, true/false, text, 'quoted text'), lets the main looper run
// (-Dair.wait ms after each call), opens any screen that a call started, and prints each return
// value and status event. -Dair.hold=MS then holds the main thread that
// long (a hang, as the ANR watchdog sees it) before the looper runs once more.
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lorrodex.libs.ane.AirTest;
import com.lorrodex.libs.ane.AppEntry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostExample {
    private int printed;

    @Test
    public void run() throws Exception {
        AppEntry activity = AirTest.startApp();
        FREExtension extension = (FREExtension) Class.forName(System.getProperty("air.extension"))
                .getDeclaredConstructor().newInstance();
        extension.initialize();
        Map<FREContext, Map<String, FREFunction>> contexts = new LinkedHashMap<>();
        for (String type : (System.getProperty("air.context", "") + ",").split(",", -1)) {
            if (contexts.isEmpty() || !type.isEmpty()) {
                FREContext context = extension.createContext(type.trim());
                contexts.put(context, context.getFunctions());
            }
        }
        for (String call : split(System.getProperty("air.calls", ""), ';')) {
            int open = call.indexOf('(');
            String name = open < 0 ? call : call.substring(0, open).trim();
            List<FREObject> args = new ArrayList<>();
            if (open >= 0) {
                for (String arg : split(call.substring(open + 1, call.lastIndexOf(')')), ',')) {
                    args.add(toObject(arg));
                }
            }
            Map.Entry<FREContext, Map<String, FREFunction>> context = contexts.entrySet().stream()
                    .filter(c -> c.getValue().containsKey(name)).findFirst().get();
            FREObject result = context.getValue().get(name).call(context.getKey(), args.toArray(new FREObject[0]));
            System.out.println("[host] " + name + args + " -> " + result);
            runLooper();
            Intent started;
            while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
                System.out.println("[host] started " + started);
                if (started.getComponent() != null) {
                    Class<?> screen = Class.forName(started.getComponent().getClassName());
                    Robolectric.buildActivity(screen.asSubclass(Activity.class), started).setup();
                    System.out.println("[host] opened " + screen.getSimpleName());
                    runLooper();
                }
            }
        }
        Thread.sleep(Long.getLong("air.hold", 0));
        runLooper();
        extension.dispose();
    }

    private void runLooper() throws InterruptedException {
        long end = System.currentTimeMillis() + Long.getLong("air.wait", 500);
        do {
            shadowOf(Looper.getMainLooper()).idle();
            while (printed < FREContext.EVENTS.size()) {
                String[] event = FREContext.EVENTS.get(printed++);
                System.out.println("[host] event " + event[0] + ": " + event[1]);
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private static FREObject toObject(String arg) throws Exception {
        if (arg.equals("true") || arg.equals("false")) return FREObject.newObject(Boolean.parseBoolean(arg));
        if (arg.matches("-?\\d+")) return FREObject.newObject(Integer.parseInt(arg));
        if (arg.matches("-?\\d*\\.\\d+")) return FREObject.newObject(Double.parseDouble(arg));
        if (arg.length() > 1 && arg.startsWith("'") && arg.endsWith("'")) return FREObject.newObject(arg.substring(1, arg.length() - 1));
        return FREObject.newObject(arg);
    }

    /** Splits on the separator outside 'quotes', brackets and braces; trims, drops empty parts. */
    private static List<String> split(String text, char separator) {
        List<String> parts = new ArrayList<>();
        int depth = 0;
        boolean quoted = false;
        StringBuilder part = new StringBuilder();
        for (char c : (text + separator).toCharArray()) {
            if (c == '\'') quoted = !quoted;
            else if (!quoted && (c == '(' || c == '{' || c == '[')) depth++;
            else if (!quoted && (c == ')' || c == '}' || c == ']')) depth--;
            if (c == separator && depth == 0 && !quoted) {
                if (part.toString().trim().length() > 0) parts.add(part.toString().trim());
                part.setLength(0);
            } else {
                part.append(c);
            }
        }
        return parts;
    }
}
