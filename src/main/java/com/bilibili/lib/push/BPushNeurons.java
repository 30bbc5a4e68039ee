/*
 * Passes analytics events through to a host delegate held in one static volatile field, and drops
 * them while that field is null.
 */
package com.bilibili.lib.push;

import java.util.Map;

/**
 * The push library's analytics. Reports and tracked events go to the host's delegate, installed by
 * BPushConfig.Builder.build(); before that they are dropped.
 */
public class BPushNeurons {

    public interface Delegate {
        /**
         * eventCode and logId identify the report. BPushReportHelper passes true for isRealTime on
         * every report.
         */
        void report(boolean isRealTime, int eventCode, String logId, Map<String, String> paramMap);

        void trackT(boolean isRealTime, String eventId, Map<String, String> paramMap);
    }

    private static volatile Delegate sDelegate;

    static void setDelegate(Delegate delegate) {
        sDelegate = delegate;
    }

    public static void report(boolean isRealTime, int eventCode, String logId, Map<String, String> paramMap) {
        // Read once into a local, so the null check and the call use the same delegate even if it
        // changes in between.
        Delegate delegate = sDelegate;
        if (delegate != null) {
            delegate.report(isRealTime, eventCode, logId, paramMap);
        }
    }

    public static void trackT(boolean isRealTime, String eventId, Map<String, String> paramMap) {
        Delegate delegate = sDelegate;
        if (delegate != null) {
            delegate.trackT(isRealTime, eventId, paramMap);
        }
    }
}
