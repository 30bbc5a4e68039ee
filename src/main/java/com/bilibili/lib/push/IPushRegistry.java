/*
 * Per-vendor push contract. It covers setup, registering and unregistering both the device service
 * and the user token, reporting support and a PUSH_TYPE code, and exposing the token and the
 * Android components. setAbTestGroup does nothing by default.
 */
package com.bilibili.lib.push;

import android.content.Context;

public interface IPushRegistry {

    /**
     * 对于推送所有额外步骤的初始化
     */
    void init();

    /**
     * 注册到消息推送
     */
    void registerPushService(Context context);

    /**
     * 于推送取消注册
     */
    void unregisterPushService(Context context);

    /**
     * 是否支持
     */
    boolean isSupport();

    /**
     * 推送类型
     */
    int getPushType();

    /**
     * 注册用户id
     */
    void registerUserToken(Context context);

    /**
     * 注销用户id
     */
    void unregisterUserToken(Context context);

    /**
     * 获取token
     */
    String getToken(Context context);

    /**
     * 获取对应的推送component
     */
    Class<?>[] getPushComponents();

    default void setAbTestGroup(String abTestGroup){}

}
