/*
 * save keys the JSON by uid, so a later login with the same uid replaces the earlier entry. It
 * sets login_type on the given object before serializing it, and apply writes without waiting.
 */
package com.calvalio.base.db;

import android.content.Context;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.CommonUtils;

import com.google.gson.Gson;

/**
 * The accounts that logged in on this device, in the preferences file "gsc_account_store": each
 * uid's last login (the user as JSON, with how it logged in).
 */
public class AccountStore {
    public static final String PREFS = "gsc_account_store";
    private static final AccountStore INSTANCE = new AccountStore();

    public static AccountStore getInstance() {
        return INSTANCE;
    }

    public void save(String uid, String loginType, UserInfoModel userInfo) {
        userInfo.login_type = loginType;
        // MODE_PRIVATE keeps the file to the app.
        CommonUtils.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(uid, new Gson().toJson(userInfo)).apply();
    }
}
