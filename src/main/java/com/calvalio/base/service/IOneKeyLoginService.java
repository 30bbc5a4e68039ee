/*
 * Contract for a one-key login provider resolved through the router: initialising its SDK,
 * checking whether one-key login is enabled or should be shown, registering tracking and opening
 * the authorisation screen.
 */
package com.calvalio.base.service;

import android.content.Context;

import com.base.router.facade.template.IProvider;

/**
 * gsc-base注入服务targetClass接口
 */
public interface IOneKeyLoginService extends IProvider {
    /**
     * 执行一键登录SDK初始化
     */
    boolean initOneKeyLogin(Context context);

    boolean enableShowChangeBtn();

    /**
     * 是否启用sdk一键登录判断
     */
    boolean isOneKeyLoginEnableState(Context context);

    /**
     * 一键登录埋点
     */
    void registerTrack();

    //打开一键登录授权界面
    void toOneKeyActivity(Context activity);

    boolean validShowOneKeyLogin(Context context);
}
