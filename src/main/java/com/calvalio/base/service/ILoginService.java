package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;

/**
 * gsc-base注入服务targetClass接口<br/>
 * 自动登录判断 是否使用 1、一键 2、手机 3、Oauth
 */
public interface ILoginService extends IProvider {
    /**
     * Auto login picks among one-key, phone and OAuth login; this asks about one-key.
     */
    boolean toOneKeyLogin();

    /**
     * 一键登录，使用拉起授权页面 之前是否要第一步联网判断
     */
    boolean isOneKeyFirstStep();

    //是否使用手机登录
    boolean toPhoneLogin();

    //是否使用Oauth登录
    boolean toOauthLogin();

    //是否忽略欢迎界面
    boolean ignoredShowWelcome();

}
