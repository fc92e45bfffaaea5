/*
 * Stand-in for com.google.android.gms.analytics.HitBuilders (play-services-analytics 16.x), which
 * no package registry serves here. The builders make the same parameter maps as the real ones.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builders of hit parameter maps for Tracker.send.
 */
public class HitBuilders {

    /**
     * Common part of the builders: raw values and custom dimensions.
     */
    @SuppressWarnings("unchecked")
    public static class HitBuilder<T extends HitBuilder> {
        private final Map<String, String> map = new HashMap<>();

        public final T set(String paramName, String paramValue) {
            if (paramName != null) {
                map.put(paramName, paramValue);
            }
            return (T) this;
        }

        public T setCustomDimension(int index, String dimension) {
            return set("&cd" + index, dimension);
        }

        public Map<String, String> build() {
            return new HashMap<>(map);
        }
    }

    /**
     * A screen-view hit for the screen name set on the tracker.
     */
    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            set("&t", "screenview");
        }
    }
}
