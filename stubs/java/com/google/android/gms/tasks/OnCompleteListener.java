/*
 * Stand-in for com.google.android.gms.tasks.OnCompleteListener (play-services-tasks 16.x).
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
