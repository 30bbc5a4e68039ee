package com.gs.push.core;

import android.app.Application;

/**
 * Host-supplied values. User fields are read again on each library request rather than cached.
 */
public interface GSPushParams {

    /**
     * 返回业务宿主的 Application 对象，
     *
     * @return 返回业务宿主的 Application
     */
    Application getApplication();

    /**
     * 获取用户 id
     *
     * @return 用户 id
     */
    String getUserId();

    /**
     * 获取用户 accessKey
     *
     * @return 用户 accessKey
     */
    String getUserAccessKey();

    /**
     * 获取 buvid
     *
     * @return 用户 buvid
     */
    String getBuvid();

    /**
     * 推送是否可用， true:开启， false:不开启
     *
     * @return 推送是否开启
     */
    boolean isEnablePush();

    /**
     * 推送是否清除红点
     *
     * @return 推送清除红点状态
     */
    boolean isClearReddot();

    /**
     * When false, BLogImpl drops all push library log output.
     */
    boolean isEnableLog();
}
