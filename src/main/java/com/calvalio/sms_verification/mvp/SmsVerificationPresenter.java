/*
 * Drives the send-code and verify-code steps of SMS verification for an attached
 * SmsVerificationView. Each entry point returns early when no view is attached. Otherwise it shows
 * the view's dialog, builds a parameter map and hands it to the matching model. The model's
 * callback parses the JSON with Gson, routes code "0" to the view's success method and everything
 * else to its result method, and onComplete hides the dialog. Because the reply arrives later,
 * every callback rechecks isViewAttached before touching the view, so a view detached in the
 * meantime receives nothing.
 */
package com.calvalio.sms_verification.mvp;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.IBaseView;
import com.calvalio.base.mvp.SMSRequestCallback;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.sms_verification.model.CheckSMSBean;
import com.calvalio.sms_verification.model.SendSMSBean;

import com.google.gson.Gson;

import java.util.HashMap;

public class SmsVerificationPresenter extends BasePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CheckSMSCodeModel checkCodeModel = new CheckSMSCodeModel();
    public SendSMSCodeModel sendCodeModel = new SendSMSCodeModel();

    public void attachSmsView(SmsVerificationView smsVerificationView) {
        if (PatchProxy.proxy(new Object[]{smsVerificationView}, this, changeQuickRedirect, false, 17888, new Class[]{SmsVerificationView.class}, Void.TYPE).isSupported) {
            return;
        }
        super.attachView(smsVerificationView);
        // Copies the presenter's serviceName and pageName into both models at attach time; the
        // request methods do not copy them again.
        this.sendCodeModel.setServiceName(this.serviceName);
        this.sendCodeModel.setPageName(this.pageName);
        this.checkCodeModel.setServiceName(this.serviceName);
        this.checkCodeModel.setPageName(this.pageName);
    }

    public void attachView(IBaseView iBaseView) {
        if (PatchProxy.proxy(new Object[]{iBaseView}, this, changeQuickRedirect, false, 17891, new Class[]{IBaseView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Routes the generic attach through attachSmsView so the models are configured whichever
        // entry point is used; the cast throws ClassCastException for a view that is not an
        // SmsVerificationView.
        attachSmsView((SmsVerificationView) iBaseView);
    }

    public void sendSmsCode(String actionName, String roleId) {
        // Without an attached view nothing is shown and no request is sent.
        if (PatchProxy.proxy(new Object[]{actionName, roleId}, this, changeQuickRedirect, false, 17889, new Class[]{String.class, String.class}, Void.TYPE).isSupported || isNotViewAttached()) {
            return;
        }
        ((SmsVerificationView) getView()).showDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("game_id", UpDataModel.getGame_id());
        params.put("action", actionName);
        params.put("role_id", roleId);
        // The model adds req_method and request_id to this map before executing it.
        this.sendCodeModel.sendCode(params, new SMSRequestCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17892, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // A malformed body makes Gson throw, and a null body yields null so the next
                    // line throws; both cases land in the catch below.
                    SendSMSBean sendSMSBean = new Gson().fromJson(response, SendSMSBean.class);
                    // Only the exact string "0" counts as success; a null code or "00" falls to
                    // the error branch.
                    if (TextUtils.equals("0", sendSMSBean.code)) {
                        if (sendSMSBean.getData() != null) {
                            if (SmsVerificationPresenter.this.isViewAttached()) {
                                ((SmsVerificationView) SmsVerificationPresenter.this.getView()).onSendSuccess(sendSMSBean.getData());
                                // Success with data ends here without onSendResult; if the view
                                // has detached, nothing is delivered.
                                return;
                            }
                            return;
                        }
                        // A code "0" reply with no data object is still reported through
                        // onSendResult, with a fixed message and the server's "0" left as its
                        // code.
                        sendSMSBean.custom_message = "数据为空";
                    } else {
                        // The displayed text is assembled by ErrorMessageHelper from
                        // server_message, message and code.
                        sendSMSBean.custom_message = ErrorMessageHelper.buildErrorMessage(sendSMSBean.server_message, sendSMSBean.message, sendSMSBean.code);
                    }
                    if (SmsVerificationPresenter.this.isViewAttached()) {
                        ((SmsVerificationView) SmsVerificationPresenter.this.getView()).onSendResult(sendSMSBean);
                    }
                } catch (Throwable unused) {
                    // Catches any Throwable thrown inside the try, including one thrown by the
                    // view's own onSendSuccess, and reports a fixed message with code -11.
                    SendSMSBean sendSMSBean = new SendSMSBean();
                    sendSMSBean.custom_message = "前方拥堵请稍候";
                    sendSMSBean.code = String.valueOf(-11);
                    if (SmsVerificationPresenter.this.isViewAttached()) {
                        ((SmsVerificationView) SmsVerificationPresenter.this.getView()).onSendResult(sendSMSBean);
                    }
                }
            }

            public void onFailure(String customMsg, int errorCode) {
                if (PatchProxy.proxy(new Object[]{customMsg, new Integer(errorCode)}, this, changeQuickRedirect, false, 17893, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                SendSMSBean sendSMSBean = new SendSMSBean();
                sendSMSBean.custom_message = customMsg;
                // The numeric code becomes the bean's string code; for example, -10001 from a
                // non-JSON body becomes "-10001".
                sendSMSBean.code = String.valueOf(errorCode);
                if (SmsVerificationPresenter.this.isViewAttached()) {
                    ((SmsVerificationView) SmsVerificationPresenter.this.getView()).onSendResult(sendSMSBean);
                }
            }

            public void onSuccess(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17895, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only forwards the body; the model calls onComplete separately afterwards.
                handleResponse(response);
            }

            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17894, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Hides the dialog shown at the start of sendSmsCode, after success and failure
                // alike.
                if (SmsVerificationPresenter.this.isViewAttached()) {
                    ((SmsVerificationView) SmsVerificationPresenter.this.getView()).hideDialog();
                }
            }
        });
    }

    public void verifySmsCode(String captchaKey, String code, String roleId, String actionName, String extraParams) {
        // Like sendSmsCode, this returns before showing the dialog when no view is attached.
        if (PatchProxy.proxy(new Object[]{captchaKey, code, roleId, actionName, extraParams}, this, changeQuickRedirect, false, 17890, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported || isNotViewAttached()) {
            return;
        }
        ((SmsVerificationView) getView()).showDialog();
        // Maps captchaKey, code, roleId, actionName and extraParams to captcha_key, otp_code,
        // role_id, action and ext_info, plus the game_id from UpDataModel.
        HashMap<String, Object> params = new HashMap<>();
        params.put("game_id", UpDataModel.getGame_id());
        params.put("captcha_key", captchaKey);
        params.put("otp_code", code);
        params.put("role_id", roleId);
        params.put("action", actionName);
        params.put("ext_info", extraParams);
        this.checkCodeModel.verifyCode(params, new SMSRequestCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17896, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    CheckSMSBean checkSMSBean = new Gson().fromJson(response, CheckSMSBean.class);
                    // Unlike the send path, success here does not check getData() for null before
                    // calling onVerifySuccess.
                    if (TextUtils.equals("0", checkSMSBean.code)) {
                        if (SmsVerificationPresenter.this.isViewAttached()) {
                            ((SmsVerificationView) SmsVerificationPresenter.this.getView()).onVerifySuccess(checkSMSBean.getData());
                            return;
                        }
                        return;
                    }
                    // Any non-"0" code, including a missing one, is reported with a message built
                    // from the server and client text.
                    checkSMSBean.custom_message = ErrorMessageHelper.buildErrorMessage(checkSMSBean.server_message, checkSMSBean.message, checkSMSBean.code);
                    if (SmsVerificationPresenter.this.isViewAttached()) {
                        ((SmsVerificationView) SmsVerificationPresenter.this.getView()).onVerifyResult(checkSMSBean);
                    }
                } catch (Throwable unused) {
                    // Parse failures, a null body and exceptions thrown by onVerifySuccess all end
                    // here with code -11 and a fixed message.
                    CheckSMSBean checkSMSBean = new CheckSMSBean();
                    checkSMSBean.custom_message = "前方拥堵请稍候";
                    checkSMSBean.code = String.valueOf(-11);
                    if (SmsVerificationPresenter.this.isViewAttached()) {
                        ((SmsVerificationView) SmsVerificationPresenter.this.getView()).onVerifyResult(checkSMSBean);
                    }
                }
            }

            public void onFailure(String customMsg, int errorCode) {
                if (PatchProxy.proxy(new Object[]{customMsg, new Integer(errorCode)}, this, changeQuickRedirect, false, 17897, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                CheckSMSBean checkSMSBean = new CheckSMSBean();
                checkSMSBean.custom_message = customMsg;
                // Carries the transport or -10001 code as a string so the view reads codes from
                // the same field as parsed replies.
                checkSMSBean.code = String.valueOf(errorCode);
                if (SmsVerificationPresenter.this.isViewAttached()) {
                    ((SmsVerificationView) SmsVerificationPresenter.this.getView()).onVerifyResult(checkSMSBean);
                }
            }

            public void onSuccess(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17899, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse(response);
            }

            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17898, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The final step of every verify request, run after onSuccess or onFailure, hiding
                // the dialog shown in verifySmsCode.
                if (SmsVerificationPresenter.this.isViewAttached()) {
                    ((SmsVerificationView) SmsVerificationPresenter.this.getView()).hideDialog();
                }
            }
        });
    }
}
