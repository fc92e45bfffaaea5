/*
 * Stand-in for com.google.android.gms.analytics.GoogleAnalytics (play-services-analytics 16.x),
 * which no package registry serves here. It hands out trackers that only write their hits to the
 * Android log.
 */
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Entry point of Google Analytics: one instance per process, trackers made from a config resource
 * or a tracking id.
 */
public final class GoogleAnalytics {
    private static volatile GoogleAnalytics instance;

    /**
     * The context argument is not used in this stub.
     */
    public static GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (GoogleAnalytics.class) {
                if (instance == null) {
                    instance = new GoogleAnalytics();
                }
            }
        }
        return instance;
    }

    /**
     * Makes a tracker configured by an xml resource (the tracking id and settings are not read,
     * since nothing is sent).
     */
    public Tracker newTracker(int configResId) {
        return new Tracker("config 0x" + Integer.toHexString(configResId));
    }
}
