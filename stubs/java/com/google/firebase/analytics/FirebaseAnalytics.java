/*
 * Stand-in for com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics 16.x), which no
 * package registry serves here. It keeps the public calls the app makes and only writes each event,
 * user property and screen to the Android log; nothing is sent anywhere.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Logs analytics events and user properties (android.util.Log only).
 */
public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static volatile FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    /**
     * Returns the one instance of the process, as the real library does.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        // The context is ignored here; the real getInstance uses it to set up analytics.
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) {
                    instance = new FirebaseAnalytics();
                }
            }
        }
        return instance;
    }

    /**
     * Logs an event with its optional parameters.
     */
    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "event " + name + (params != null ? " " + params : ""));
    }

    /**
     * Logs a user property; a null value clears it in the real library.
     */
    public void setUserProperty(String name, String value) {
        Log.i(TAG, "user property " + name + " = " + value);
    }
}
