package com.jalnovel.android.accountmgr.ext.base;

import android.app.Activity;

import com.jalnovel.android.baselib.callback.JalnoVelListener;

import java.util.Map;

/**
 * Contract shared by the facade and the implementation found by reflection. Results come only
 * through listeners.
 */
public interface IJalnoVelAccountMrgExt {
    /**
     * 打开账号中心
     */
    void openAccountCenter(String userId, String userToken, String cpServerId);

    /**
     * 打开客服
     *
     * @param params 客服页面参数
     */
    void showCustomerService(Activity activity, boolean isFullScreen, Map<String, String> params, boolean cancelable, JalnoVelListener listener);

    /**
     * 注销账号；onSuccess 的 Bundle 中 "data" 为结果 JSON
     */
    void closeAccount(String info, JalnoVelListener listener);
}
