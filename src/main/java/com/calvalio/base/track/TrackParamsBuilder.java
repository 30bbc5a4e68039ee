/*
 * Fluent builder for event parameter maps: a repeated key keeps its last value, and build hands
 * back the builder's own live map, not a copy.
 */
package com.calvalio.base.track;

import java.util.HashMap;

/**
 * Builds the parameters of a tracked event.
 */
public class TrackParamsBuilder {

    public static class Builder {
        private final HashMap<String, String> params = new HashMap<>();

        public Builder put(String key, String value) {
            params.put(key, value);
            return this;
        }

        public HashMap<String, String> build() {
            return params;
        }
    }
}
