/*
 * Presents a login screen that starts an authorization activity in an external app, reads the code
 * or access key it returns, and hands it to LoginPresenter. It then routes on the success or
 * failure callback. The services in its public fields are filled in from outside by router
 * injection, and initView and the click and result handlers read them. Clicks on the screen's
 * views reach onCustomClicks, which branches on the view's id. Most methods first pass their
 * arguments to PatchProxy.proxy and return early, using the proxy's result where they return a
 * value, when it reports isSupported. Each user step and outcome is reported through
 * TrackReporter, trackData or logData.
 */
package com.calvalio.oauth_login;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.GscSdk;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.ILoginService;
import com.calvalio.base.service.IOneKeyLoginService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.track.TrackParamsBuilder;
import com.calvalio.base.track.TrackReporter;
import com.calvalio.base.utils.CommonDialog;
import com.calvalio.base.utils.LoginAgreementDialog;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.oauth_login.mvp.LoginPresenter;
import com.calvalio.oauth_login.mvp.LoginView;

import java.util.HashMap;

public class OAuthLoginActivity extends BaseActivity<LoginPresenter> implements LoginView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView authTextView;
    public TextView otherMethodTextView;
    public ImageView closeImageView;
    public ImageView backImageView;
    public GSCheckTextView termsCheckView;
    /**
     * Assigned by router injection, not in this class. routeProcessService and oneKeyLoginService
     * are read by isOneKeySecondStep during initView; userInfoService and routeProcessService are
     * read after a login outcome.
     */
    public ICommonService commonService;
    public RouteProcessService routeProcessService;
    public UserInfoService userInfoService;
    public IOneKeyLoginService oneKeyLoginService;

    @Override
    public void initTitle() {

    }

    @Override
    public int initLayout() {
        // The layout id is resolved by name at run time through ResourceUtil unless the proxy
        // reports isSupported, in which case its int is returned instead.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15959,
                new Class[0], int.class);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_oauth_login");
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15960, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Every id here is looked up by its resource name string, so a layout id renamed without
        // updating these strings is not caught at compile time.
        authTextView = findViewById(ResourceUtil.getId(mContext, "tv_gsc_auth"));
        otherMethodTextView = findViewById(ResourceUtil.getId(mContext, "tv_gsc_other"));
        closeImageView = findViewById(ResourceUtil.getId(mContext, "iv_gsc_oauth_close"));
        backImageView = findViewById(ResourceUtil.getId(mContext, "iv_gsc_oauth_back"));
        termsCheckView = findViewById(ResourceUtil.getId(mContext, "tv_gsc_phone_terms"));
        // The back button shows only for the one-key second step. isOneKeySecondStep reads the
        // injected services, so they must already be set when initView runs.
        backImageView.setVisibility(isOneKeySecondStep() ? View.VISIBLE : View.GONE);
    }

    /**
     * 判断最后一级界面是否是一键登录跳转过来的界面 --第二步界面
     *
     * @return 是否是一键登录第一步配置后走的第二步
     */
    public final boolean isOneKeySecondStep() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15961,
                new Class[0], boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // True only when the route service is an ILoginService that reports the one-key first step
        // and the one-key service reports login enabled for this context. The && chain stops at
        // the first false, so for a route service that is not an ILoginService, oneKeyLoginService
        // is never called.
        if (routeProcessService instanceof ILoginService
                && ((ILoginService) routeProcessService).isOneKeyFirstStep()
                && oneKeyLoginService.isOneKeyLoginEnableState(this)) {
            return true;
        }
        return false;
    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15962, new Class[0],
                void.class).isSupported) {
            return;
        }
        authTextView.setOnClickListener(clickListener);
        otherMethodTextView.setOnClickListener(clickListener);
        closeImageView.setOnClickListener(clickListener);
        backImageView.setOnClickListener(clickListener);
        termsCheckView.setOnCheckedListen(new GSCheckTextView.OnCheckedListen() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void checked(int clickType) {
                if (PatchProxy.proxy(new Object[]{clickType}, this, changeQuickRedirect, false, 15975,
                        new Class[]{int.class}, void.class).isSupported) {
                    return;
                }
                // clickType 1 only tracks agreement. 2 opens the user agreement URL and reports
                // type "1"; 3 opens the privacy policy URL and reports type "2". Any other value
                // does nothing.
                if (1 == clickType) {
                    TrackReporter.report("oauth_login", "agree_protocol", EventType.CLICK, null);
                    return;
                }
                if (2 == clickType) {
                    // open service protocol
                    termsCheckView.openWebContainerFragment(GscSdk.getInstance().getUserAgreementUrl());
                    TrackReporter.report("oauth_login", "protocol", EventType.CLICK, new TrackParamsBuilder.Builder()
                            .put("type", "1")
                            .build());
                    return;
                }
                if (3 == clickType) {
                    // open privacy protocol
                    termsCheckView.openWebContainerFragment(GscSdk.getInstance().getPrivacyPolicyUrl());
                    TrackReporter.report("oauth_login", "protocol", EventType.CLICK, new TrackParamsBuilder.Builder()
                            .put("type", "2")
                            .build());
                    return;
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15958,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        // savedInstanceState is not checked, so start and page view are reported again whenever
        // the activity is re-created.
        super.onCreate(savedInstanceState);
        TrackReporter.report("oauth_login", "start", EventType.API, null);
        TrackReporter.report("oauth_login", "page", EventType.VIEW, null);
    }

    @Override
    public void setPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15963, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.setPresenter();
        // A new presenter is built on every call and given the inherited pageName and serviceName;
        // bindView makes this activity its LoginView.
        mPresenter = new LoginPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.bindView(this);
    }

    @Override
    public void onCustomClicks(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15964,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // The auth button requires the terms box to be ticked. When it is unticked, the license
        // dialog is shown, and its close listener starts login through loginAfterAgreement
        // whatever confirm value it receives. When it is ticked, the login click is reported and
        // login starts at once.
        if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_auth")) {
            if (!termsCheckView.isChecked()) {
                LoginAgreementDialog.showLicenseDialog(termsCheckView, "phone_login", false, new CommonDialog.OnCloseListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(Dialog dialog, int confirm) {
                        if (PatchProxy.proxy(new Object[]{dialog, confirm}, this, changeQuickRedirect, false,
                                15976, new Class[]{Dialog.class, int.class}, void.class).isSupported) {
                            return;
                        }
                        OAuthLoginActivity.loginAfterAgreement(OAuthLoginActivity.this);
                    }
                });
            } else {
                TrackReporter.report("oauth_login", "login", EventType.CLICK, null);
                startSsoLogin();
            }
            return;
        }

        if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_other")) {
            TrackReporter.report("oauth_login", "other_method", EventType.CLICK, null);
            // The phone login page is skipped only outside the one-key second step and when
            // isOneKeyLoginRedirect returns true; because of the short-circuit, toOneKeyLogin is
            // evaluated only when not in the second step.
            if (!isOneKeySecondStep() && isOneKeyLoginRedirect()) {  //  一键登录和其他登录方式的拦截
                return;
            }
            Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(this);
            return;
        }

        if (view.getId() == ResourceUtil.getId(mContext, "iv_gsc_oauth_close")) {
            TrackReporter.report("oauth_login", "close", EventType.CLICK, null);
            callback2GameClose();
            return;
        }

        if (view.getId() == ResourceUtil.getId(mContext, "iv_gsc_oauth_back")) {
            TrackReporter.report("oauth_login", "back", EventType.CLICK, null);
            // Looks the one-key service up again by route instead of using the injected field, and
            // null-checks it. The one-key page opens, after finishAll, only if both
            // initOneKeyLogin and validShowOneKeyLogin return true. Otherwise callback2GameClose
            // runs, as it does for the close button.
            IOneKeyLoginService oneKeyLoginService = (IOneKeyLoginService) Router.getInstance().build("/gsc_one_key_login_library/one_key").navigation();
            if (oneKeyLoginService != null && oneKeyLoginService.initOneKeyLogin(this) && oneKeyLoginService.validShowOneKeyLogin(this)) {
                finishAll();
                oneKeyLoginService.toOneKeyActivity(this);
            } else {
                callback2GameClose();
            }
            return;
        }

    }


    /**
     * Static entry point used by the license dialog's listener. It only forwards to startSsoLogin
     * on the given activity, and passes null as the proxy receiver because there is no instance.
     */
    public static void loginAfterAgreement(OAuthLoginActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 15973,
                new Class[]{OAuthLoginActivity.class}, void.class).isSupported) {
            return;
        }
        activity.startSsoLogin();
    }


    /**
     * 是否在一键登录路由拦截中，不处在拦截状态则进行其他方式登录
     */
    public final boolean isOneKeyLoginRedirect() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15965,
                new Class[0], boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Any route service that is not an ILoginService yields false without consulting
        // toOneKeyLogin.
        if (routeProcessService instanceof ILoginService
                && ((ILoginService) routeProcessService).toOneKeyLogin()) {
            return true;
        }
        return false;
    }

    public final void startSsoLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15966, new Class[0],
                void.class).isSupported) {
            return;
        }
        // isSsoAuthorize chooses between two intents: an action-only intent carrying the app id
        // and app key, or an explicit component in the external app carrying this package name.
        // Both use request code 1000, which onActivityResult matches. Any Throwable from starting,
        // such as ActivityNotFoundException when nothing handles the intent, falls back to the
        // phone login page.
        if (GscSdk.getInstance().isSsoAuthorize()) {
            Intent intent = new Intent();
            intent.setAction("tv.danmaku.bili.action.sso.authorize");
            intent.putExtra("target_subid", UpDataModel.getApp_id());
            intent.putExtra("target_appkey", "<APP_KEY>");
            try {
                startActivityForResult(intent, 1000);
            } catch (Throwable throwable) {
                Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(this);
            }
        } else {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("tv.danmaku.bili", "tv.danmaku.bili.activities.login.SSOActivity"));
            intent.putExtra("package_name", getPackageName());
            intent.setAction("tv.danmaku.bili.action.AUTHORIZE");
            try {
                startActivityForResult(intent, 1000);
            } catch (Throwable throwable) {
                Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(this);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 15969,
                new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 from startSsoLogin is handled. A cancelled result, missing
        // extras, or a null value each track and log failure with "0", show the oauth tip toast
        // and stop. isSsoAuthorize selects both the extra read and the type passed to login:
        // "code" with "2", or "access_key" with "0".
        if (requestCode == 1000) {
            String msg = getString(ResourceUtil.getStringId(mContext, "gsc_string_oauth_tip"));
            if (resultCode == RESULT_CANCELED) {
                trackData("oauth",  false,  "5", "2");
                logData("oauth", "bl_oauth_login", "0", null, "", "");
                ToastUtils.showToast(msg);
                return;
            }

            if (data == null || data.getExtras() == null) {
                trackData("oauth",  false,  "5", "2");
                logData("oauth", "bl_oauth_login", "0", null, "", "");
                ToastUtils.showToast(msg);
                return;
            }

            String code;
            if (GscSdk.getInstance().isSsoAuthorize()) {
                code = data.getExtras().getString("code");
            } else {
                code = data.getExtras().getString("access_key");
            }
            if (code == null) {
                trackData("oauth",  false,  "5", "2");
                logData("oauth", "bl_oauth_login", "0", null, "", "");
                ToastUtils.showToast(msg);
                return;
            }
            // Logged as "1" before the presenter call, so it marks receipt of a value, not a
            // completed login.
            logData("oauth", "bl_oauth_login", "1", null, "", "");
            if (GscSdk.getInstance().isSsoAuthorize()) {
                mPresenter.login(code,  "2");
            } else {
                mPresenter.login(code, "0");
            }
        }
    }

    @Override
    public void onLoginSuccess(UserInfoModel userInfoModel) {
        if (PatchProxy.proxy(new Object[]{userInfoModel}, this, changeQuickRedirect, false, 15971,
                new Class[]{UserInfoModel.class}, void.class).isSupported) {
            return;
        }
        // Unlike onLoginResult, this path always stores the user and finishes the route, and it
        // calls finishAll first.
        trackData("session_change",  false,  "5", "1");
        logData("session_change", "bl_oauth_login", "1", userInfoModel, userInfoModel.code, userInfoModel.message);
        finishAll();
        userInfoService.setUserInfo(userInfoModel);
        routeProcessService.notifyFinish();
    }

    @Override
    public void onLoginResult(UserInfoModel userInfoModel) {
        if (PatchProxy.proxy(new Object[]{userInfoModel}, this, changeQuickRedirect, false, 15970,
                new Class[]{UserInfoModel.class}, void.class).isSupported) {
            return;
        }
        trackData("session_change",  false,  "5", "2");
        logData("session_change", "bl_oauth_login", "0", userInfoModel, userInfoModel.code, userInfoModel.custom_message);
        // Codes are compared as strings. 500001 and 500031 store the model and finish the route
        // like success but without finishAll. 500051 does the same only when message is non-empty.
        // 500101 opens the unregister waiting-period page with the model as parcelable "model".
        // Any other code, or 500051 with an empty message, only toasts custom_message.
        if (TextUtils.equals(String.valueOf(500001), userInfoModel.code)) {
            userInfoService.setUserInfo(userInfoModel);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500031), userInfoModel.code)) {
            userInfoService.setUserInfo(userInfoModel);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500051), userInfoModel.code) && !TextUtils.isEmpty(userInfoModel.message)) {
            userInfoService.setUserInfo(userInfoModel);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500101), userInfoModel.code)) {
            Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity").withParcelable("model", userInfoModel).navigation();
        } else {
            ToastUtils.showToast(userInfoModel.custom_message);
        }
    }

    public final void trackData(String operate, boolean realTime, String loginType, String result) {
        // The boolean reaches the proxy as Byte 1 or 0, while the declared parameter type stays
        // boolean.class.
        if (PatchProxy.proxy(new Object[]{operate, Byte.valueOf(realTime ? (byte) 1 : (byte) 0), loginType, result},
                this, changeQuickRedirect, false, 15972,
                new Class[]{String.class, boolean.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // type always carries loginType, but result is added only for the session_change
        // operation, so calls for the oauth step drop their result argument. The map then goes to
        // the six-argument trackData with a fixed library name, event name and "3".
        HashMap<String, String> map = new HashMap<>();
        map.put("type", loginType);
        if (TextUtils.equals(operate, "session_change")) {
            map.put("result", result);
        }

        trackData("gsc_oauth_login_library", "bl_oauth_login", operate, realTime, "3", map);
    }


    /**
     * Deny return.
     */
    @Override
    public void onBackPressed() {
    }

}
