/*
 * Base for request callbacks: status starts as running and becomes finished on either a JSON reply
 * or an error, so overriding subclasses must call super for isFinished to turn true.
 */
package ru.lorrodex.ad.net;

import org.json.JSONObject;

public abstract class Query {
    private static final int STATUS_RUNNING = 0;
    private static final int STATUS_FINISHED = 1;

    private int _status = STATUS_RUNNING;

    public void onJsonLoaded(JSONObject jsonObject) {
        this._status = STATUS_FINISHED;
    }

    public void onError(String message) {
        this._status = STATUS_FINISHED;
    }

    public boolean isRunning() {
        return _status == STATUS_RUNNING;
    }

    public boolean isFinished() {
        return _status == STATUS_FINISHED;
    }
}
