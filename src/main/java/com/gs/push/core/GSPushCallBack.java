/*
 * Callback the host registers through PushService to receive log and track events and
 * notification-click Bundles.
 */
package com.gs.push.core;

import android.os.Bundle;

import java.util.Map;

public interface GSPushCallBack {

    void logData(boolean isRealTime, int eventCode, String logId, Map<String, String> paramMap);


    void trackData(boolean isRealTime, String eventID, Map<String, String> paramMap);


    void onNotificationMessageClicked(Bundle bundle);
}
