/*
 * Keeps one UserInfoModel in memory only. Both accessors lock the instance, so a reader on any
 * thread sees the last value set, and null before the first set.
 */
package com.calvalio.route_service;

import android.content.Context;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.UserInfoService;

/**
 * Keeps the logged-in user (/auth/user_info_service) for this run of the app.
 */
public class UserInfoServiceImpl implements UserInfoService {
    private UserInfoModel userInfo;

    @Override
    public void init(Context context) {
    }

    @Override
    public synchronized void setUserInfo(UserInfoModel userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public synchronized UserInfoModel getUserInfo() {
        return userInfo;
    }
}
