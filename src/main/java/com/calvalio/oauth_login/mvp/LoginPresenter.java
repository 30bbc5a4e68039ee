/*
 * Runs an OAuth-style token exchange login and sends the outcome to a LoginView. attachView or
 * bindView connects the view and copies its service and page names into the OAuthLoginModel. login
 * then shows a dialog and sends the parameters from buildLoginParams through the model. An
 * anonymous SMSRequestCallback parses the reply, reports tracking events, may save the account and
 * calls the view. Replies arrive later, so the view is checked for attachment before each later UI
 * call. Each method first asks PatchProxy whether to replace its body, and when the result is
 * isSupported the proxy's value is returned instead.
 */
package com.calvalio.oauth_login.mvp;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.db.AccountStore;
import com.calvalio.base.db.FlagStore;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.IBaseView;
import com.calvalio.base.mvp.SMSRequestCallback;
import com.calvalio.base.track.TrackParamsBuilder;
import com.calvalio.base.track.TrackReporter;
import com.calvalio.base.utils.CommonParamUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One model per presenter, reused by every login call and given its names in bindView.
     */
    public OAuthLoginModel model = new OAuthLoginModel();

    /**
     * Static bridge that lets the anonymous callback reach isCanSave; it runs its own patch check
     * before delegating.
     */
    public static boolean isUserSavable(LoginPresenter loginPresenter, UserInfoModel userInfoModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{loginPresenter, userInfoModel}, null, changeQuickRedirect, true, 15988, new Class[]{LoginPresenter.class, UserInfoModel.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : loginPresenter.isCanSave(userInfoModel);
    }

    public void attachView(IBaseView iBaseView) {
        if (PatchProxy.proxy(new Object[]{iBaseView}, this, changeQuickRedirect, false, 15987, new Class[]{IBaseView.class}, Void.TYPE).isSupported) {
            return;
        }

        // The cast means any view that is not a LoginView throws ClassCastException here.
        bindView((LoginView) iBaseView);
    }

    public final Map<String, Object> buildLoginParams(String openId, String accessToken) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{openId, accessToken}, this, changeQuickRedirect, false, 15986, new Class[]{String.class, String.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }

        // Example: buildLoginParams("abc", "2") gives access_key=abc, key_type=2, version=3,
        // acct_exchange_type=11; any other second argument, null included, gives
        // acct_exchange_type=10.
        Map<String, Object> params = new HashMap<>();
        params.put("access_key", openId);
        params.put("key_type", accessToken);
        params.put("version", "3");
        if (TextUtils.equals(accessToken, "2")) {
            params.put("acct_exchange_type", "11");
        } else {
            params.put("acct_exchange_type", "10");
        }

        // Extra common fields are added only while the "activate" flag is enabled.
        if (FlagStore.getInstance().isEnabled("activate")) {
            CommonParamUtils.paramAddBDInfo(params);
        }

        return params;
    }

    public final boolean isCanSave(UserInfoModel userInfoModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userInfoModel}, this, changeQuickRedirect, false, 15985, new Class[]{UserInfoModel.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }

        // Only a non-null user whose uid and access_key are both non-empty may be stored; an empty
        // string counts as missing.
        return userInfoModel != null && !TextUtils.isEmpty(userInfoModel.uid) && !TextUtils.isEmpty(userInfoModel.access_key);
    }

    public void bindView(LoginView loginView) {
        if (PatchProxy.proxy(new Object[]{loginView}, this, changeQuickRedirect, false, 15983, new Class[]{LoginView.class}, Void.TYPE).isSupported) {
            return;
        }

        // The model takes the inherited serviceName and pageName as they are at bind time; later
        // changes reach it only if bindView runs again.
        super.attachView(loginView);
        model.setServiceName(serviceName);
        model.setPageName(pageName);
    }

    public void login(String openId, String accessToken) {
        if (PatchProxy.proxy(new Object[]{openId, accessToken}, this, changeQuickRedirect, false, 15984, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no view the call returns before any dialog is shown or request sent.
        if (isNotViewAttached()) {
            return;
        }

        ((LoginView) getView()).showDialog();
        // The model calls onSuccess or onFailure and then onComplete, so the dialog is hidden on
        // every reply path.
        model.execute(buildLoginParams(openId, accessToken), new SMSRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15991, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                if (isViewAttached()) {
                    ((LoginView) getView()).hideDialog();
                }
            }

            public void handleLoginResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15989, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }

                try {
                    // A parse error, or any exception thrown inside this block, falls into the
                    // catch below and is shown as the generic error.
                    UserInfoModel userInfoModel3 = new Gson().fromJson(response, UserInfoModel.class);
                    // "4" is stamped as the login type before branching and is also the type
                    // passed when saving the account.
                    userInfoModel3.login_type = "4";
                    if (TextUtils.equals("0", userInfoModel3.code)) {
                        TrackReporter.report("oauth_login", "finish", EventType.API, new TrackParamsBuilder.Builder().put("result", "1").build());
                        // The shared CommonParamUtils.addBDInfo flag is switched on once a login
                        // succeeds.
                        CommonParamUtils.addBDInfo = true;
                        // When paid returns true the method stops here: the account is not saved
                        // and onLoginSuccess is not called, though onComplete still hides the
                        // dialog.
                        if (UserInfoUtils.paid(userInfoModel3, ((LoginView) getView()).getContext())) {
                            return;
                        }
                        if (isUserSavable(LoginPresenter.this, userInfoModel3)) {
                            // Saved under the uid with type "4"; skipped when isCanSave rejects
                            // the model.
                            AccountStore.getInstance().save(userInfoModel3.uid, "4", userInfoModel3.copy());
                        }
                        if (isViewAttached()) {
                            ((LoginView) getView()).onLoginSuccess(userInfoModel3);
                        }
                    } else {
                        // Non-zero codes get a display message built from the server message, the
                        // local message and the code, which is also sent in the tracking event.
                        userInfoModel3.custom_message = ErrorMessageHelper.buildErrorMessage(userInfoModel3.server_message, userInfoModel3.message, userInfoModel3.code);
                        TrackReporter.report("oauth_login", "finish", EventType.API, new TrackParamsBuilder.Builder().put("message", userInfoModel3.custom_message).put("result", "0").build());
                        if (isViewAttached()) {
                            ((LoginView) getView()).onLoginResult(userInfoModel3);
                        }
                    }
                } catch (Throwable th) {
                    // Unlike the other two paths, this one sends no finish tracking event; the
                    // view gets a fresh model with code "-11" and a fixed message.
                    UserInfoUtils.logExData("bl_oauth_login", th);
                    UserInfoModel userInfoModel = new UserInfoModel();
                    userInfoModel.custom_message = "前方拥堵请稍候";
                    userInfoModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        ((LoginView) getView()).onLoginResult(userInfoModel);
                    }
                }
            }

            public void onFailure(String customMsg, int errorCode) {
                if (PatchProxy.proxy(new Object[]{customMsg, Integer.valueOf(errorCode)}, this, changeQuickRedirect, false, 15990, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                // Transport or body failures from the model arrive here, for example code -10001
                // when the body was not a JSON object.
                TrackReporter.report("oauth_login", "finish", EventType.API, new TrackParamsBuilder.Builder().put("result", "0").put("message", customMsg).build());
                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.custom_message = customMsg;
                userInfoModel.code = String.valueOf(errorCode);
                if (isViewAttached()) {
                    ((LoginView) getView()).onLoginResult(userInfoModel);
                }
            }

            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15992, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The model passes the raw response string; all parsing happens in
                // handleLoginResponse.
                handleLoginResponse((String) response);
            }
        });
    }
}
