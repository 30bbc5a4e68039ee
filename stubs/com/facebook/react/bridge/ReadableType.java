// Stand-in for React Native's com.facebook.react.bridge.ReadableType (React Native cannot run on a
// desktop JVM; see the README).
package com.facebook.react.bridge;

public enum ReadableType {
    Null, Boolean, Number, String, Map, Array;

    /** The type of a plain Java value as the bridge would carry it. */
    static ReadableType of(Object value) {
        if (value == null) {
            return Null;
        } else if (value instanceof Boolean) {
            return Boolean;
        } else if (value instanceof Number) {
            return Number;
        } else if (value instanceof CharSequence) {
            return String;
        } else if (value instanceof ReadableMap) {
            return Map;
        } else if (value instanceof ReadableArray) {
            return Array;
        }
        throw new IllegalArgumentException("Not a bridge value: " + value.getClass().getName());
    }
}
