package com.calvalio.one_key.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.IBaseView;

/**
 * The one-key login page as its presenter sees it.
 */
public interface OneKeyLoginView extends IBaseView {
    /** The back-end logged the user in (code "0"). */
    void onLoginSuccess(UserInfoModel userInfoModel);

    /** Any other answer or a failed request; custom_message holds the text to show. */
    void onLoginResult(UserInfoModel userInfoModel);
}
