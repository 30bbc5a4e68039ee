/*
 * Both callbacks follow hideDialog. On failure, code is the server's code, -10001 for a non-JSON
 * body, -11 for an unparsable one, or the HTTP error code.
 */
package com.calvalio.account_login.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.IBaseView;

/**
 * The account login screen as its presenter sees it: the logged-in user, or the failed answer
 * with its code and custom_message (the text to show).
 */
public interface AccountLoginView extends IBaseView {
    void onLoginSuccess(UserInfoModel model);

    void onLoginFailed(UserInfoModel model);
}
