// Stand-in for Facebook's callback manager (a sign-in service, not rebuilt): the activity hands it
// its results, and it answers the callback registered for the request code.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import java.util.function.BiConsumer;
import java.util.function.Function;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Impl();
        }
    }

    /** Keeps a callback for each request code: OK is a success, an "error" extra an error, else a cancel. */
    class Impl implements CallbackManager {
        private final SparseArray<BiConsumer<Integer, Intent>> handlers = new SparseArray<>();

        public <R> void register(int requestCode, FacebookCallback<R> callback, Function<Intent, R> success) {
            handlers.put(requestCode, (resultCode, data) -> {
                if (data != null && data.hasExtra("error")) {
                    callback.onError(new FacebookException(data.getStringExtra("error")));
                } else if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(success.apply(data));
                } else {
                    callback.onCancel();
                }
            });
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            BiConsumer<Integer, Intent> handler = handlers.get(requestCode);
            if (handler == null) return false;
            handler.accept(resultCode, data);
            return true;
        }
    }
}
