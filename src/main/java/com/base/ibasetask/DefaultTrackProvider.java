/*
 * A tracker that does nothing. Both track overloads drop the event. trackWithCallback only reports
 * success, passing the same event and payload, when a callback is given.
 */
package com.base.ibasetask;

import com.base.ibasetask.callback.TaskCallback;
import com.base.ibasetask.callback.TrackProvider;

import java.util.Map;

import org.json.JSONObject;

public class DefaultTrackProvider implements TrackProvider {
    @Override
    public void track(String event, Map<String, String> properties) {

    }

    @Override
    public void track(String event, JSONObject jsonObject) {

    }

    @Override
    public void trackWithCallback(String event, JSONObject jsonObject, TaskCallback callback) {
        if (callback != null) {
            callback.onTaskSuccess(event, jsonObject);
        }
    }
}
