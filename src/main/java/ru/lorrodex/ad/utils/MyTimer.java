/*
 * Runs a callback on the main thread after a delay in milliseconds, and again a set number of
 * times. Each tick is an AsyncTask that sleeps on the thread pool; when it ends it runs the
 * callback and, while repeats are left, starts the next task with the base delay. Only the task
 * stored in nextTickAsyncTask may tick, so start and cancel silence older tasks.
 */
package ru.lorrodex.ad.utils;

import android.os.AsyncTask;
import android.util.Log;

public class MyTimer {
    private NextTickAsyncTask nextTickAsyncTask;
    private int repeat;
    private Runnable onTickCallback;
    private int duration;
    private int currentDuration;

    public MyTimer(Runnable onTick) {
        onTickCallback = onTick;
    }

    public static MyTimer getTimer(Runnable onTick) {
        return new MyTimer(onTick);
    }

    public MyTimer start(int time) {
        return start(0 ,time, time);
    }

    public MyTimer start(int repeat, int time) {
        return start(repeat, time, time);
    }

    /**
     * repeat counts extra ticks after the first: start(2, 500, 1000) ticks at about 500, 1500 and
     * 2500 ms, three times in all.
     */
    public MyTimer start(int repeat, int time, int baseTime) {
        this.repeat = repeat;
        this.currentDuration = time;
        this.duration = baseTime;
        if(nextTickAsyncTask != null) {
            // cancel(false) does not interrupt the sleep; the old task is ignored because it is no
            // longer the stored one.
            nextTickAsyncTask.cancel(false);
            nextTickAsyncTask = null;
        }
        nextTickAsyncTask = new NextTickAsyncTask();
        nextTickAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return this;
    }

    public void cancel() {
        if(nextTickAsyncTask != null) {
            nextTickAsyncTask.cancel(false);
            nextTickAsyncTask = null;
        }
    }

    private void nextTick() {
        if(this.repeat > 0) {
            currentDuration = duration;
            nextTickAsyncTask = new NextTickAsyncTask();
            nextTickAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            this.repeat--;
        }
    }

    private class NextTickAsyncTask extends AsyncTask<Void, Void, Void> {
        // Each task keeps its own delay, so a cancelled task still sleeping can't change the next.
        private final int delay = currentDuration <= 0 ? 1 : currentDuration;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try{
                Thread.sleep(delay);
            } catch (Exception e) {
                Log.e("AdLorroDex", e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            if(nextTickAsyncTask != this) return;
            if(onTickCallback != null) {
                onTickCallback.run();
            }
            nextTick();
        }
    }
}
