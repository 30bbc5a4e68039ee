package com.calvalio.base.track;

import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;

import java.util.Map;

/**
 * Reports an SDK event to the tracking SDK. The event id's first segment ("sms_verification" in
 * "sms_verification.result.api") names the page.
 */
public class TrackReporter {

    public static void report(String eventId, Map<String, String> params) {
        int dot = eventId.indexOf('.');
        String page = dot > 0 ? eventId.substring(0, dot) : eventId;
        Track.getInstance().reportCustomEvent(true, page, eventId, "", LogLevel.normal.getLevel(), params);
    }
}
