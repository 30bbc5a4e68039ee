// Stand-in for React Native's com.facebook.react.bridge.ReactMarker: performance markers, logged.
package com.facebook.react.bridge;

import android.util.Log;

public class ReactMarker {
    public static void logMarker(ReactMarkerConstants name) {
        // Writes the name to the debug log, while React Native's version passes it to registered
        // marker listeners instead.
        Log.d("ReactMarker", name.name());
    }
}
