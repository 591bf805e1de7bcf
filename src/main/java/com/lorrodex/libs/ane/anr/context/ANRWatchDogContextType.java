/*
 * Holds the state of one extension context: the watchdog instance, the upload url and a bounded
 * buffer of recent log lines, and exposes the three native functions by name.
 */
package com.lorrodex.libs.ane.anr.context;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.github.anrwatchdog.ANRWatchDog;
import com.lorrodex.libs.ane.anr.functions.FunctionLog;
import com.lorrodex.libs.ane.anr.functions.FunctionNew;
import com.lorrodex.libs.ane.anr.functions.FunctionSetUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ANRWatchDogContextType extends FREContext
{
    private final Object lock = new Object();
    public int logSize = 500;
    public String url = "";
    public ArrayList<String> logs = new ArrayList<>();

    /**
     * Old entries are dropped from the front before adding, so with logSize 500 a list of 501
     * trims to 500 and grows back to 501; logSize 0 or below keeps everything.
     */
    public void log(final String msg) {
        synchronized (lock) {
            while((logs.size() > logSize) && logSize > 0) {
                logs.remove(0);
            }
            logs.add(msg);
        }
    }

    public ANRWatchDog anrWatchDog;

    @Override
    public void dispose()
    {
    }

    @Override
    public Map<String, FREFunction> getFunctions()
    {
        Map<String, FREFunction> functions = new HashMap<String, FREFunction>();

        functions.put("ANRWatchDog_new", new FunctionNew());
        functions.put("ANRWatchDog_log", new FunctionLog());
        functions.put("ANRWatchDog_set_url", new FunctionSetUrl());
        return functions;
    }
}
