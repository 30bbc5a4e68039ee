/*
 * Callbacks the presenter drives: the Success methods receive code "0" replies, and the Result
 * methods receive all other outcomes with code and custom_message set.
 */
package com.calvalio.sms_verification.mvp;

import com.calvalio.base.mvp.IBaseView;
import com.calvalio.sms_verification.model.CheckSMSBean;
import com.calvalio.sms_verification.model.SendSMSBean;

public interface SmsVerificationView extends IBaseView {
    void onSendResult(SendSMSBean sendSMSBean);

    void onSendSuccess(SendSMSBean.DataBean dataBean);

    void onVerifyResult(CheckSMSBean checkSMSBean);

    void onVerifySuccess(String data);
}
