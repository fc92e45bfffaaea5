/*
 * Stand-in for com.google.android.gms.tasks.Task (play-services-tasks), which no package registry
 * serves here: a finished task whose listeners run on the main thread.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * The result of an asynchronous operation, here always already complete.
 */
public class Task<TResult> {

    /** Calls the listener on the main thread, as the real task does for a finished task. */
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        // Runs as if finished; a real Task waits for completion.
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }
}
