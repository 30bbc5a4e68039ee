/*
 * Decorates a TaskCallback so that each outcome goes first to the wrapped callback, if any, and
 * then to the shared tracker under ad_upload_track. The event name is added to the payload, with
 * code 0 on success or -1 on failure.
 */
package com.base.ibasetask;

import com.base.ibasetask.callback.TaskCallback;
import com.base.ibasetask.callback.TrackProvider;

import org.json.JSONObject;

public class TaskCallbackWrapper implements TaskCallback {
    public final TaskCallback callback;
    public static final String EVENT_ID = "ad_upload_track";

    public TaskCallbackWrapper(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onTaskSuccess(final String eventId, JSONObject json) {
        try {
            if (callback != null) {
                callback.onTaskSuccess(eventId, json);
            }
            // The tracker is read on every call from the shared TaskLoader.instance. If it is
            // null, only the wrapped callback is told.
            TrackProvider trackProvider = TaskLoader.instance.trackProvider;
            if (trackProvider == null) {
                return;
            }

            // Errors while writing to the payload are ignored, so the event is still tracked.
            try {
                json.put("event", eventId);
                json.put("code", 0);
            } catch (Throwable ignored) {
            }
            trackProvider.track(EVENT_ID, json);

        } catch (Throwable e) {
            // An exception thrown by the wrapped success callback or by the tracker turns the
            // outcome into a failure. Both the callback and the tracker then get onTaskFailed with
            // that exception.
            onTaskFailed(eventId, json, e);
        }
    }

    @Override
    public void onTaskFailed(String eventId, JSONObject json, Throwable r) {
        if (callback != null) {
            callback.onTaskFailed(eventId, json, r);
        }
        TrackProvider trackProvider = TaskLoader.instance.trackProvider;
        if (trackProvider == null) {
            return;
        }
        try {
            json.put("event", eventId);
            json.put("code", -1);
            // The failed field is added only when the throwable has a message. A null throwable
            // still produces a code -1 event.
            if (r != null && r.getMessage() != null) {
                json.put("failed", r.getMessage());
            }
        } catch (Throwable ignored) {
        }
        trackProvider.track(EVENT_ID, json);
    }
}
