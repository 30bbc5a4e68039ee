package com.jalnovel.android.misc.ext.callback;

import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.misc.ext.model.SharePlatform;

/**
 * 分享回调接口
 */
public interface ShareResultListener {
    /**
     * 分享成功事件回调
     * @param platform 分享平台
     * @param msg 分享成功结果消息
     * @noinspection UnusedDeclaration
     */
    void onShareSuccess(SharePlatform platform, String msg);
    /**
     * 分享失败事件回调
     * @param platform 分享平台
     * @param error 分享失败信息
     * @noinspection UnusedDeclaration
     */
    void onShareFailure(SharePlatform platform, JalnoVelError error);

}
