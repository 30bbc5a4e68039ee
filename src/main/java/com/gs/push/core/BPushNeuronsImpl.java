/*
 * Relays the push library's report and track events to the host listener held in PushHelper;
 * events raised before a listener is set are dropped, not cached like click Bundles.
 */
package com.gs.push.core;

import com.bilibili.lib.push.BPushNeurons;

import java.util.Map;

public class BPushNeuronsImpl implements BPushNeurons.Delegate {

    @Override
    public void report(boolean isRealTime, int eventCode, String logId, Map<String, String> paramMap) {
        if (PushHelper.mPushListener != null) {
            PushHelper.mPushListener.logData(isRealTime, eventCode, logId, paramMap);
        }
    }

    @Override
    public void trackT(boolean isRealTime, String eventID, Map<String, String> paramMap) {
        if (PushHelper.mPushListener != null) {
            PushHelper.mPushListener.trackData(isRealTime, eventID, paramMap);
        }
    }
}
