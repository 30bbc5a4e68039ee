/*
 * Reports live video state as LiveAction values and whether a red dot should show.
 */
package com.jalnovel.android.misc.ext.callback;

import com.jalnovel.android.misc.ext.model.LiveAction;

public interface LiveVideoActionCallback {
    void onLiveVideoStateCallback(LiveAction liveAction);
    void onLiveVideoRedPointShowCallback(boolean isShowRedPoint);
}
