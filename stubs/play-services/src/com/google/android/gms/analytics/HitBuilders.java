/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics, a service no machine here has;
 * play-services-analytics is not served): builders of the hits a Tracker takes, as maps of
 * parameters.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    protected static class HitBuilder<T extends HitBuilder> {
        private final Map<String, String> mMap = new HashMap<>();

        protected HitBuilder(String type) {
            // The stub keys the hit type as "hitType" and the fields below by plain names, while
            // the library's builders key a hit by Measurement Protocol parameter names.
            mMap.put("hitType", type);
        }

        @SuppressWarnings("unchecked")
        protected T set(String name, String value) {
            mMap.put(name, value);
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<>(mMap);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            super("screenview");
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            super("event");
        }

        public EventBuilder setCategory(String category) {
            return set("category", category);
        }

        public EventBuilder setAction(String action) {
            return set("action", action);
        }

        public EventBuilder setLabel(String label) {
            return set("label", label);
        }
    }

    public static class ExceptionBuilder extends HitBuilder<ExceptionBuilder> {
        public ExceptionBuilder() {
            super("exception");
        }

        public ExceptionBuilder setDescription(String description) {
            return set("description", description);
        }

        public ExceptionBuilder setFatal(boolean fatal) {
            return set("fatal", fatal ? "1" : "0");
        }
    }
}
