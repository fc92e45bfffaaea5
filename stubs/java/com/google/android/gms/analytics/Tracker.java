/*
 * Stand-in for com.google.android.gms.analytics.Tracker (play-services-analytics 16.x), which no
 * package registry serves here. Hits are written to the Android log only.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends hits (maps made by HitBuilders) with the values set on the tracker, such as the screen name.
 */
public class Tracker {
    private static final String TAG = "GoogleAnalytics";

    public final String name;
    public final Map<String, String> values = new HashMap<>();

    Tracker(String name) {
        this.name = name;
    }

    /**
     * Sets the screen name sent with every later hit.
     */
    public void setScreenName(String screenName) {
        values.put("&cd", screenName);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(values);
        if (params != null) {
            hit.putAll(params);
        }
        Log.i(TAG, name + " hit " + hit);
    }
}
