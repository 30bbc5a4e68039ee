/*
 * Gson fills it from the status body; the presenter sets custom_message only before
 * showFailureData.
 */
package com.briviza.model;

import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.model.UserInfoModel;

/**
 * Answer of the status query: on code "0" data is the logged-in user and sdk_type the platform of
 * the app that scanned the code.
 */
public class LoginQRUserInfoResp extends BaseResModel {
    public UserInfoModel data;
    public String sdk_type;
}
