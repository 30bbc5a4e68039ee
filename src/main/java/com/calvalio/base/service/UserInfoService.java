/*
 * Getter and setter pair for the current user's UserInfoModel, declared as an IProvider so the
 * router can supply an implementation.
 */
package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.model.UserInfoModel;

/**
 * gsc-base注入服务targetClass接口: the logged-in user, reached through the route
 * /auth/user_info_service.
 */
public interface UserInfoService extends IProvider {
    void setUserInfo(UserInfoModel userInfo);

    UserInfoModel getUserInfo();
}
