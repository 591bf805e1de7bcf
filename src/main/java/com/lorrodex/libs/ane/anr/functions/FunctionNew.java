/*
 * Creates and starts an ANR watchdog with the given timeout and stores it on the context. When the
 * main thread is detected as hung, the listener logs the error, optionally vibrates, joins the
 * buffered log lines with the stack trace and sends the text to the context's url. The url and
 * logs are read at that moment, so later set_url and log calls still take effect.
 */
package com.lorrodex.libs.ane.anr.functions;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.github.anrwatchdog.ANRError;
import com.github.anrwatchdog.ANRWatchDog;
import com.lorrodex.libs.ane.anr.Utils;
import com.lorrodex.libs.ane.anr.context.ANRWatchDogContextType;
import com.lorrodex.libs.ane.anr.net.Queries;

public class FunctionNew extends ANRWatchDogFREFunction {
    private final Object lock = new Object();

    @Override
    public FREObject call(final FREContext freContext, FREObject[] freObjects) {
        // A missing or unconvertible timeout becomes -1 and the vibrate flag becomes false.
        int timeout = Utils.FREObjectToInt(freObjects[0]);
        final boolean needVibrate = Utils.FREObjectToBool(freObjects[1]);

        ((ANRWatchDogContextType)freContext).anrWatchDog =
                new ANRWatchDog(timeout).setANRListener(new ANRWatchDog.ANRListener() {
                    @Override
                    public void onAppNotResponding(ANRError error) {
                        String stack = Log.getStackTraceString(error);
                        Utils.logError("ANR was called: " + error.getMessage() + " | " + stack);

                        if(needVibrate) {
                            Vibrator v = (Vibrator) freContext.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                            // API 26 and later need a VibrationEffect; older devices use the plain
                            // 500 ms duration call.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                            } else {
                                v.vibrate(500);
                            }
                        }

                        // Example: buffered lines a and b give "a\nb\n", then the dashed
                        // separator, a blank line and the stack trace.
                        String str = "";
                        synchronized (lock) {
                            for (String s : ((ANRWatchDogContextType) freContext).logs) {
                                str += s + '\n';
                            }
                        }
                        str += "-----------------------------------\n\n";
                        str += stack;

                        Queries.sendLogs(((ANRWatchDogContextType)freContext).url, str);
                    }
                });
        ((ANRWatchDogContextType)freContext).anrWatchDog.start();

        return null;
    }
}
