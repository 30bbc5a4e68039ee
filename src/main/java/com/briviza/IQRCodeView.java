package com.briviza;

import com.briviza.model.LoginQRResp;
import com.briviza.model.LoginQRUserInfoResp;
import com.calvalio.base.mvp.IBaseView;

/**
 * What LoginQRPresenter reports to the QR-code login page.
 */
public interface IQRCodeView extends IBaseView {

    /** A new ticket and its code text arrived (the ticket may be missing). */
    void showQRCodeView(LoginQRResp loginQRResp);

    /** The code was confirmed on the scanning device: data holds the logged-in user. */
    void showSuccessData(LoginQRUserInfoResp userInfo);

    /** Any other server code, 710001 (expired) included, or a failed query. */
    void showFailureData(LoginQRUserInfoResp userInfoResp);

    /** No code could be had: the refresh overlay asks for a tap. */
    void showInvalidView();

    /** The code was scanned and waits for the confirmation on the scanning device. */
    void showWaitingView();
}
