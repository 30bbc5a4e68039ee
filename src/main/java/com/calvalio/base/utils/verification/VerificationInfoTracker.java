/*
 * Sends the three verification_info tracking events: entry with no parameters, success with the
 * returned data text, and failure with code and message.
 */
package com.calvalio.base.utils.verification;

import com.calvalio.base.track.TrackReporter;

import java.util.HashMap;

public class VerificationInfoTracker {
    public static void trackEntry() {
        TrackReporter.report("verification_info.entry.custom", new HashMap<String, String>());
    }

    public static void trackSuccess(String response) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("data", response);
        TrackReporter.report("verification_info.success.custom", params);
    }


    public static void trackFail(int code, String msg) {
        HashMap<String, String> params = new HashMap<>();
        // The code is sent as its decimal string, so -1 reports as "-1".
        params.put("code", String.valueOf(code));
        params.put("msg", msg);
        TrackReporter.report("verification_info.fail.custom", params);
    }
}
