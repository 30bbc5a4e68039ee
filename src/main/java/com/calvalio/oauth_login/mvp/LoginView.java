package com.calvalio.oauth_login.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.IBaseView;

/**
 * The OAuth login page as LoginPresenter sees it.
 */
public interface LoginView extends IBaseView {
    /** The exchange gave a user (code "0"). */
    void onLoginSuccess(UserInfoModel userInfoModel);

    /** The exchange failed or answered another code; custom_message holds the text to show. */
    void onLoginResult(UserInfoModel userInfoModel);
}
