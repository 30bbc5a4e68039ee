/*
 * Sends verification tracking events to TrackReporter, each with a fixed event name and a map of
 * strings. trackResult adds code and msg only when result is 0, so any other result carries just
 * the result field. trackPageView and trackVerifyClick send empty maps, and trackOpenCustom sends
 * its four arguments.
 */
package com.calvalio.sms_verification;

import com.calvalio.base.track.TrackReporter;

import java.util.HashMap;

public class SMSVerificationTracker {
    public static void trackResult(int result, int code, String message) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("result", String.valueOf(result));
        // For example, trackResult(1, 5, "x") reports only result "1".
        if (result == 0) {
            paramMap.put("code", String.valueOf(code));
            paramMap.put("msg", message);
        }
        TrackReporter.report("sms_verification.result.api", paramMap);
    }

    public static void trackVerifyClick() {
        HashMap<String, String> paramMap = new HashMap<>();
        TrackReporter.report("sms_verification.verification.click", paramMap);
    }

    public static void trackOpenCustom(String roleId, String cpServerId, String actionName, String extra) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("roleId", roleId);
        paramMap.put("cpServerId", cpServerId);
        paramMap.put("actionName", actionName);
        paramMap.put("extra", extra);
        TrackReporter.report("sms_verification.open.custom", paramMap);
    }

    public static void trackPageView() {
        HashMap<String, String> paramMap = new HashMap<>();
        TrackReporter.report("sms_verification.page.view", paramMap);
    }
}
