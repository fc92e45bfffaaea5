/*
 * Stand-in for com.crashlytics.android.Crashlytics (Crashlytics 2.x), which no package registry
 * serves here. It keeps the static calls the app makes and only writes them to the Android log;
 * no crash report is sent anywhere.
 */
package com.crashlytics.android;

import android.util.Log;

/**
 * Static crash-reporter calls: custom keys, breadcrumbs and non-fatal exceptions, all logged.
 */
public final class Crashlytics {
    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    /**
     * Records a non-fatal exception.
     */
    public static void logException(Throwable throwable) {
        Log.w(TAG, "non-fatal exception", throwable);
    }

    /**
     * Adds a breadcrumb to the next report.
     */
    public static void log(String message) {
        // The real log(String) keeps the message only for the crash report; here it goes to
        // logcat.
        Log.i(TAG, message);
    }

    /**
     * Sets a custom key sent with the next report.
     */
    public static void setString(String key, String value) {
        Log.i(TAG, "key " + key + " = " + value);
    }

    public static void setInt(String key, int value) {
        Log.i(TAG, "key " + key + " = " + value);
    }
}
