/*
 * Receives the share data as a Bundle when a live session starts sharing.
 */
package com.jalnovel.android.misc.ext.callback;

import android.os.Bundle;

public interface LiveShareActionCallback {
    /**
     * 灵感秀触发分享
     * @param bundle 分享数据
     */
    void onShareActionReceived(Bundle bundle);
}
