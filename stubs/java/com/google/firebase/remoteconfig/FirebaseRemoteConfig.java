/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config 16.x), which
 * no package registry serves here. Defaults are kept; there is no Remote Config server, so
 * nothing is ever fetched and activateFetched() returns false.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * Remote config values. With nothing ever fetched, they are the defaults.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, Object> defaults = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Replaces the defaults by the given values. */
    public synchronized void setDefaults(Map<String, Object> defaults) {
        this.defaults.clear();
        this.defaults.putAll(defaults);
    }

    /** Starts a fetch; with no Remote Config server it completes with nothing fetched. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        // cacheExpirationSeconds is ignored; the real fetch uses it to decide whether cached
        // values may be reused without the server.
        return new Task<>();
    }

    /** Makes the last fetched values active; nothing is ever fetched, so there is nothing to do. */
    public boolean activateFetched() {
        return false;
    }
}
