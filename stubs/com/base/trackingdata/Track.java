/*
 * Stand-in for the tracking SDK (com.base.trackingdata, the maker's tracking SDK): there is no
 * collector to send to, so each event is written to the log under the tag "Track".
 */
package com.base.trackingdata;

import android.util.Log;

import java.util.Map;

public class Track {
    private static final String TAG = "Track";
    private static final Track INSTANCE = new Track();

    public static Track getInstance() {
        return INSTANCE;
    }

    public void reportCustomEvent(boolean realTime, String page, String eventId, String label, String level,
                                  Map<String, String> ext) {
        // The realTime flag is ignored here: every event, real-time or not, goes straight to the
        // log.
        log("custom", page, eventId + " label=" + label + " level=" + level, ext);
    }

    public void reportClickEvent(boolean realTime, String page, String contentId, String platform, String level,
                                 Map<String, String> ext) {
        log("click", page, contentId + " platform=" + platform + " level=" + level, ext);
    }

    public void reportPageViewEvent(boolean realTime, String page, String contentId, String platform, String level,
                                    Map<String, String> ext) {
        log("page_view", page, contentId + " platform=" + platform + " level=" + level, ext);
    }

    public void reportProductEvent(String page, String eventCode, Map<String, String> ext) {
        log("product", page, eventCode, ext);
    }

    private static void log(String kind, String page, String event, Map<String, String> ext) {
        Log.i(TAG, kind + " page=" + page + " event=" + event + " ext=" + ext);
    }
}
