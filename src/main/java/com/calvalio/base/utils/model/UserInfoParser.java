/*
 * Parser registered under "userinfo" that converts between a JSON string and a UserInfoModel with
 * Gson.
 */
package com.calvalio.base.utils.model;

import com.calvalio.base.model.UserInfoModel;

import com.google.gson.Gson;

public class UserInfoParser implements DynamicParametersParser {
    public static final String USER_INFO = "userinfo";

    @Override
    public Object parse(String value) {
        return parseUserInfo(value);
    }

    public UserInfoModel parseUserInfo(String value) {
        return new Gson().fromJson(value, UserInfoModel.class);
    }

    @Override
    public String toString(Object realValue) {
        // Casts first, so a value of any other type throws ClassCastException rather than
        // serializing.
        return toString((UserInfoModel) realValue);
    }

    public String toString(UserInfoModel object) {
        return new Gson().toJson(object);
    }

    @Override
    public String name() {
        return USER_INFO;
    }
}
