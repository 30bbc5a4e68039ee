/*
 * Sends each SDK event to the tracking SDK at normal log level, taking the page argument from the
 * event id itself.
 */
package com.calvalio.base.track;

import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;

import com.calvalio.base.constants.EventType;

import java.util.Locale;
import java.util.Map;

/**
 * Reports an SDK event to the tracking SDK. The event id's first segment ("sms_verification" in
 * "sms_verification.result.api") names the page.
 */
public class TrackReporter {

    public static void report(String eventId, Map<String, String> params) {
        int dot = eventId.indexOf('.');
        // Page is the text before the first dot. An id with no dot, or with its dot at index 0, is
        // used whole, e.g. "login" yields page "login".
        String page = dot > 0 ? eventId.substring(0, dot) : eventId;
        Track.getInstance().reportCustomEvent(true, page, eventId, "", LogLevel.normal.getLevel(), params);
    }

    /** Reports page.event.type, e.g. ("oauth_login", "login", CLICK) as "oauth_login.login.click". */
    public static void report(String page, String event, EventType type, Map<String, String> params) {
        report(page + "." + event + "." + type.name().toLowerCase(Locale.ROOT), params);
    }
}
