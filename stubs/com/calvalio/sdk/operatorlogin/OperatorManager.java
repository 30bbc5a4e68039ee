/*
 * Stand-in for the carriers' one-key login SDK (com.calvalio.sdk.operatorlogin, a wrapper around
 * the China Mobile, Telecom and Unicom SDKs, which are not available). The carrier is a setting,
 * the system properties:
 *   gsc.operator        the SIM's carrier: Mobile, Telecom or Unicom (anything else: none);
 *   gsc.operator.phone  the SIM's number, as the carrier's gateway knows it (none: no number);
 *   gsc.operator.token  the token the gateway issues for that number (none: no token).
 * The back-end stand-in redeems the token against the same setting. As the carrier SDKs do, one-key
 * login is available after init with the app's keys for the SIM's carrier; preLogin gets the masked
 * number, login (after preLogin) the token; the listener is called back later on the main thread,
 * and each outcome is reported to the registered config provider.
 */
package com.calvalio.sdk.operatorlogin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calvalio.sdk.operatorlogin.callback.IOperatorLoginListener;
import com.calvalio.sdk.operatorlogin.config.IOneKeyConfigProvider;
import com.calvalio.sdk.operatorlogin.model.OperatorModel;
import com.calvalio.sdk.operatorlogin.utils.OperatorType;

import java.util.HashMap;
import java.util.Map;

public class OperatorManager {
    public static final int CODE_UNAVAILABLE = -1;
    public static final int CODE_NO_NUMBER = -2;
    public static final int CODE_NO_TOKEN = -3;

    private static final OperatorManager INSTANCE = new OperatorManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private OperatorModel model;
    private IOneKeyConfigProvider configProvider;
    private String preLoggedNumber;

    public static OperatorManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the app's keys; false without them. */
    public boolean init(Context context, OperatorModel operatorModel) {
        // The context is ignored here and the keys are not checked: any non-null model makes init
        // return true, and the keys are only tested later, per carrier, in isAvailable.
        model = operatorModel;
        return model != null;
    }

    public void registerConfigProvider(IOneKeyConfigProvider provider) {
        configProvider = provider;
    }

    /** Initialised, with a SIM of a known carrier and the app's key for that carrier. */
    public boolean isAvailable() {
        if (model == null) {
            return false;
        }
        switch (currentOperatorType()) {
            case Mobile:
                return model.mobile != null && !TextUtils.isEmpty(model.mobile.appId);
            case Telecom:
                return model.telecom != null && !TextUtils.isEmpty(model.telecom.appId);
            case Unicom:
                return model.unicom != null && !TextUtils.isEmpty(model.unicom.apiKey);
            default:
                return false;
        }
    }

    public OperatorType currentOperatorType() {
        for (OperatorType type : OperatorType.values()) {
            if (type != OperatorType.Other && type.name().equals(System.getProperty("gsc.operator"))) {
                return type;
            }
        }
        return OperatorType.Other;
    }

    public void preLogin(Activity activity, final IOperatorLoginListener listener) {
        preLoggedNumber = null;
        // The activity is ignored here. The number comes from the setting, and fewer than 7 digits
        // counts as no number, since masking keeps the first 3 and the last 4.
        final String phone = System.getProperty("gsc.operator.phone", "");
        if (!isAvailable()) {
            fail("pre_login", listener, CODE_UNAVAILABLE, "一键登录不可用");
        } else if (phone.length() < 7) {
            fail("pre_login", listener, CODE_NO_NUMBER, "获取本机号码失败");
        } else {
            preLoggedNumber = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
            final String masked = preLoggedNumber;
            track("pre_login", "1", 0);
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPreGetPhoneNumber(masked);
                }
            });
        }
    }

    public void login(Activity activity, final IOperatorLoginListener listener) {
        // The token is the fixed setting, not one issued per call, so every login hands back the
        // same value until gsc.operator.token changes.
        final String token = System.getProperty("gsc.operator.token", "");
        if (!isAvailable() || preLoggedNumber == null) {
            fail("login", listener, CODE_UNAVAILABLE, "请先获取本机号码");
        } else if (token.isEmpty()) {
            fail("login", listener, CODE_NO_TOKEN, "获取运营商凭证失败");
        } else {
            final String appCode = appCode();
            track("login", "1", 0);
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onGetAccessToken(appCode, token, null);
                }
            });
        }
    }

    /** The carrier's own terms, which the login page links to. */
    public String agreementLinkUrl() {
        switch (currentOperatorType()) {
            case Mobile:
                return "https://wap.cmpassport.com/resources/html/contract.html";
            case Telecom:
                return "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
            case Unicom:
                return "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
            default:
                return "";
        }
    }

    private String appCode() {
        switch (currentOperatorType()) {
            case Mobile:
                return model.mobile.appId;
            case Telecom:
                return model.telecom.appId;
            default:
                return model.unicom.apiKey;
        }
    }

    private void fail(String event, final IOperatorLoginListener listener, final int code, final String message) {
        track(event, "0", code);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(code, message);
            }
        });
    }

    private void track(String event, String result, int code) {
        if (configProvider != null) {
            Map<String, String> params = new HashMap<>();
            params.put("result", result);
            params.put("code", String.valueOf(code));
            params.put("operator", currentOperatorType().getOperatorName());
            configProvider.trackData(event, null, params);
        }
    }
}
