/*
 * Sends custom analytics events under the page name location, each with a map of string extension
 * values. The string overload puts its text under the key message, and ExtensionBuilder assembles
 * other maps, such as a result code plus a message.
 */
package com.base.locationlib;

import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;

import java.util.HashMap;

public class LocationTracker {

    // 埋点一级页面
    public static final String PAGE_NAME = "location";

    // 事件id
    public static final String EVENT_ID_ERROR_MSG = "message";
    public static final String EVENT_ID_RESULT = "result";
    public static final String EVENT_ID_LOCATION_EXCEPTION = "location_exception";
    public static final String EVENT_ID_LOCATION_TERMINATED = "location_terminated";
    public static final String EVENT_ID_LOCATION_REQUEST_RESULT = "location_request_RESULT";
    public static final String EVENT_ID_LOCATION_PERMISSION_RESULT = "location_permission_result";

    public static void track(String eventId, HashMap<String, String> extension) {
        Track.getInstance().reportCustomEvent(true, PAGE_NAME, eventId, "", LogLevel.normal.getLevel(), extension);
    }

    public static void track(String eventId, String errorMessage) {
        track(eventId, new ExtensionBuilder().setParams(EVENT_ID_ERROR_MSG, errorMessage).build());
    }

    /**
     * 扩展参数构造器
     */
    public static class ExtensionBuilder {

        public HashMap<String, String> extensions = new HashMap<>();

        public ExtensionBuilder setParams(String key, String value) {
            extensions.put(key, value);
            return this;
        }

        /**
         * Returns the builder's own map, not a copy, so later setParams calls on the same builder
         * also change a map already built.
         */
        public HashMap<String, String> build() {
            return extensions;
        }
    }
}
