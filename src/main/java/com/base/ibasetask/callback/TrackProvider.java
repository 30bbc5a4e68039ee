/*
 * Sends named tracking events with JSON or string-map data; one overload also reports back through
 * a TaskCallback.
 */
package com.base.ibasetask.callback;

import java.util.Map;

import org.json.JSONObject;

public interface TrackProvider {
    void trackWithCallback(String eventName, JSONObject data, TaskCallback callback);

    void track(String eventName, JSONObject data);

    void track(String eventName, Map<String, String> data);
}
