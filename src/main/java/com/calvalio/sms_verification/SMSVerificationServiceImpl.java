/*
 * Starts SMS verification by asking the server to send a code before showing any screen. Only when
 * the reply has code "0" and non-null data does it register a listener on "key_sms_verification"
 * and route to SMSVerificationActivity with the returned captcha key and phone number. The
 * activity's result later arrives through that listener and goes to the caller's CallbackListener,
 * wrapped in a CallbackDispatcher. A failed request, empty data or a non-zero code goes straight
 * to the dispatcher as an error. init must run before openSMSVerification, because it creates the
 * model used to send.
 */
package com.calvalio.sms_verification;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.base.router.launcher.Router;
import com.obratix.android.callbacklistener.CallbackListener;
import com.obratix.android.callbacklistener.GameCallbackError;
import com.gs.events.EventListener;
import com.gs.events.GsEventEmitter;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.mvp.SMSRequestCallback;
import com.calvalio.base.service.ISMSVerificationService;
import com.calvalio.base.utils.DialogUtil;
import com.calvalio.base.utils.LoadProgressDialog;
import com.calvalio.sms_verification.callback.CallbackDispatcher;
import com.calvalio.sms_verification.model.SendSMSBean;
import com.calvalio.sms_verification.mvp.SendSMSCodeModel;

import com.google.gson.Gson;

import java.util.HashMap;

public class SMSVerificationServiceImpl implements ISMSVerificationService {

    /**
     * Shared across calls. dismissLoading nulls it, so the next showLoading builds a fresh dialog
     * for that call's context.
     */
    public LoadProgressDialog mLoadProgressDialog;
    public SendSMSCodeModel sendSMSCodeModel;

    private void showLoading(Context context) {
        // A non-null context is cast to Activity, so any other Context type throws
        // ClassCastException. A null or finishing activity gets no dialog.
        if (context == null || ((Activity) context).isFinishing()) return;
        if (mLoadProgressDialog == null) {
            mLoadProgressDialog = DialogUtil.getInstance().getProgress(context);
        }
        if (!mLoadProgressDialog.isShowing()) {
            mLoadProgressDialog.show();
        }
    }

    private void dismissLoading() {
        if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing())
            mLoadProgressDialog.dismiss();
        // Cleared even when the dialog is not showing, so a dialog built for an earlier activity
        // is not reused.
        mLoadProgressDialog = null;
    }


    @Override
    public void init(Context context) {
        // Repeated calls keep the existing model.
        if (sendSMSCodeModel == null) {
            sendSMSCodeModel = new SendSMSCodeModel();
        }
    }

    @Override
    public void openSMSVerification(final Activity activity, final String roleId, final String cpServerId, final String actionName, final String extraParams, CallbackListener callbackListener) {
        final CallbackDispatcher callbackDispatcher = new CallbackDispatcher(callbackListener);
        showLoading(activity);
        // Only game_id, action and role_id are sent. cpServerId and extraParams are used only as
        // extras for the screen.
        HashMap<String, Object> params = new HashMap<>();
        params.put("game_id", UpDataModel.getGame_id());
        params.put("action", actionName);
        params.put("role_id", roleId);
        sendSMSCodeModel.sendCode(params, new SMSRequestCallback() {
            @Override
            public void onFailure(String msg, int code) {
                dismissLoading();
                // The failure code fills both code slots of the error, with a fixed description.
                callbackDispatcher.onError(new GameCallbackError(code, msg, code, "发送短信失败"));

            }

            @Override
            public void onSuccess(Object response) {
                dismissLoading();
                // The response must be a JSON String, otherwise this cast throws.
                SendSMSBean sendSMSBean = new Gson().fromJson((String) response, SendSMSBean.class);
                // TextUtils.equals returns false for a null code, so a missing code takes the else
                // branch and is reported as -1.
                if (TextUtils.equals("0", sendSMSBean.code)) {
                    if (sendSMSBean.getData() != null) {
                        // Registered before navigation so the screen's result can be heard. The
                        // screen's onDestroy removes it again.
                        GsEventEmitter.getInstance().on("key_sms_verification", new EventListener() {
                            @Override
                            public void onEvent(Object... args) {
                                if (args != null && args.length > 0 && args[0] instanceof Bundle) {
                                    Bundle bundle = (Bundle) args[0];
                                    int result = bundle.getInt("result");
                                    int code = bundle.getInt("code");
                                    String msg = bundle.getString("message");
                                    // Only result 1 counts as success. Anything else, such as the
                                    // close button's result 0 with code -2, becomes an error
                                    // carrying the bundle's code and message.
                                    if (result == 1) {
                                        callbackDispatcher.onSuccess(new Bundle());
                                    } else {
                                        callbackDispatcher.onError(new GameCallbackError(code, msg, code, msg));
                                    }
                                }
                            }
                        });
                        // The extra keys must match those the activity's injector reads, or the
                        // fields keep their defaults.
                        Router.getInstance()
                                .build("/gsc_sms_verification_library/SMSVerificationActivity")
                                .withString("key_role_id", roleId)
                                .withString("key_cp_server_id", cpServerId)
                                .withString("key_action_name", actionName)
                                .withString("key_captcha_key", sendSMSBean.getData().getCaptcha_key())
                                .withString("key_tel", sendSMSBean.getData().getTel())
                                .withString("key_extra_params", extraParams)
                                .navigation(activity);
                    } else {
                        callbackDispatcher.onError(new GameCallbackError(-1, "发送短信返回数据为空", -1, "发送短信失败"));
                    }
                } else {
                    // A non-numeric code such as "E1" is logged and reported as -1. The message is
                    // built from server_message, message and code.
                    int code = -1;
                    try {
                        code = Integer.parseInt(sendSMSBean.code);
                    } catch (Exception e) {
                        Log.i("SMSVerificationService", "Exception: ", e);
                    }
                    callbackDispatcher.onError(new GameCallbackError(code, ErrorMessageHelper.buildErrorMessage(sendSMSBean.server_message, sendSMSBean.message, sendSMSBean.code), code, "发送短信失败"));
                }
            }

            // Left empty; the loading dialog is already dismissed in onFailure and onSuccess.
            @Override
            public void onComplete() {

            }
        });

    }
}
