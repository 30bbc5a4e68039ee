/*
 * Runs the account-and-password login screen. initView binds the widgets and sets up first-input
 * tracking, initEvent wires the click and show-password listeners, and onCustomClicks dispatches
 * clicks by view id. A login click hands both texts and the injected securityService to the
 * AccountLoginPresenter built in setPresenter, which answers through onLoginSuccess or
 * onLoginFailed. On success, and for some failure codes, the model is stored in userInfoService
 * and routeProcessService is notified; other codes open another page or show a toast. initView
 * must run before initEvent, because initEvent reads the view fields that initView assigns.
 */
package com.calvalio.account_login;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.base.jigsaw.Jigsaw;
import com.base.router.launcher.Router;
import com.calvalio.account_login.mvp.AccountLoginPresenter;
import com.calvalio.account_login.mvp.AccountLoginView;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.track.TrackParamsBuilder;
import com.calvalio.base.track.TrackReporter;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.widget.GSTextView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class AccountLoginActivity extends BaseActivity<AccountLoginPresenter> implements AccountLoginView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EditText accountInput;
    public EditText passwordInput;
    public CheckBox pwdCheckBox;

    public GSTextView loginButton;
    public ImageView backImage;
    public ImageView closeImage;

    public LinearLayout smallLogoLayout;
    public ImageView logoImage;
    public TextView smallLogoText;

    public TextView forgotPwdText;
    public TextView regAccountText;

    /**
     * Each flag turns true on the first edit of its field, so the matching input event is reported
     * once per activity instance; neither flag is ever reset.
     */
    public boolean accountEdited = false;
    public boolean passwordEdited = false;

    /**
     * These three services are assigned by AccountLoginActivity$$Router$$Autowired.inject, not by
     * this class, and stay null until it runs.
     */
    public ISecurityService securityService;
    public RouteProcessService routeProcessService;
    public UserInfoService userInfoService;

    @Override
    public void initEvent() {
        // When the PatchProxy call reports isSupported, the whole body is skipped; each method of
        // this activity begins with the same early-return check.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12203, new Class[0], void.class).isSupported) {
            return;
        }
        loginButton.setOnClickListener(clickListener);
        backImage.setOnClickListener(clickListener);
        closeImage.setOnClickListener(clickListener);
        regAccountText.setOnClickListener(clickListener);
        forgotPwdText.setOnClickListener(clickListener);
        loginButton.attachToEditNotEmpty(accountInput, passwordInput);

        pwdCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The boolean is boxed as a Byte, 1 for true and 0 for false, so it fits the
                // Object array passed to PatchProxy.
                if (PatchProxy.proxy(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                        false, 12215, new Class[]{CompoundButton.class, boolean.class}, void.class).isSupported) {
                    return;
                }
                // Checked means masked: TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD hides the
                // characters, while unchecked sets TYPE_TEXT_VARIATION_VISIBLE_PASSWORD alone.
                passwordInput.setInputType(isChecked ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) :
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
        });
    }

    @Override
    public int initLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12201, new Class[0],
                int.class);
        if (result.isSupported) {
            // A supported patch supplies the layout id directly; otherwise the id is resolved from
            // the layout name at run time.
            return (Integer) result.result;
        }
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_account_login");
    }

    @Override
    public void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12207, new Class[0], void.class).isSupported) {
            return;
        }
        // Swaps the large logo for the small logo row and puts the account-login title string in
        // its text.
        logoImage.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        smallLogoText.setText(ResourceUtil.getStringId(mContext, "gsc_string_account_login"));
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12202, new Class[0], void.class).isSupported) {
            return;
        }
        // Every view is found through an id resolved by resource name rather than a compile-time
        // constant, so a name absent from the layout shows up only at run time.
        loginButton = (GSTextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_account_login"));
        backImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        logoImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        smallLogoLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        smallLogoText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
        forgotPwdText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_forgot_pwd"));
        regAccountText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_reg_account"));

        accountInput = (EditText) findViewById(ResourceUtil.getId(mContext, "et_gsc_account"));
        passwordInput = (EditText) findViewById(ResourceUtil.getId(mContext, "et_gsc_account_pwd"));
        pwdCheckBox = (CheckBox) findViewById(ResourceUtil.getId(mContext, "cb_gsc_pwd"));

        accountInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 12213,
                        new Class[]{Editable.class}, void.class).isSupported) {
                    return;
                }
                // 只在第一次输入账号时上报
                if (!accountEdited) {
                    // The flag is set before reporting, so every later change, deletions included,
                    // sends nothing more.
                    accountEdited = true;
                    TrackReporter.report("account_login", "input_account", EventType.CLICK, null);
                }
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 12214,
                        new Class[]{Editable.class}, void.class).isSupported) {
                    return;
                }
                // 只在第一次输入密码时上报
                if (!passwordEdited) {
                    // Same once-only rule as the account field, tracked by its own flag.
                    passwordEdited = true;
                    TrackReporter.report("account_login", "input_password", EventType.CLICK, null);
                }
            }
        });
    }

    @Override
    public void setPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12204, new Class[0], void.class).isSupported) {
            return;
        }
        // The base setup runs first. A new presenter then replaces mPresenter and receives
        // pageName and serviceName before attachView, so it is configured before it is bound to
        // this view.
        super.setPresenter();
        mPresenter = new AccountLoginPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.attachView(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12200, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
        // Both events are sent on every resume, not only the first. Coming back from another page
        // therefore reports start and page again.
        TrackReporter.report("account_login", "start", EventType.API, null);
        TrackReporter.report("account_login", "page", EventType.VIEW, null);

    }

    @Override
    public void onCustomClicks(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12205, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // Each click compares the view id with ids resolved by name at that moment; an id matching
        // none of the five names does nothing.
        if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            onBackPressed();
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            // Close is tracked and then handed to callback2GameClose, while back reopens phone
            // login instead.
            TrackReporter.report("account_login", "close", EventType.CLICK, null);
            callback2GameClose();
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_account_login")) {
            TrackParamsBuilder.Builder trackParamsBuilder = new TrackParamsBuilder.Builder();
            // Tracking result: an empty account gives result 0 with code 0. A filled account with
            // an empty password gives result 0 with code 1. Both filled gives result 1. When both
            // are empty, the account check wins.
            if (TextUtils.isEmpty(accountInput.getText().toString())) {
                trackParamsBuilder.put("result", "0").put("code", "0");
            } else if (TextUtils.isEmpty(passwordInput.getText().toString())) {
                trackParamsBuilder.put("result", "0").put("code", "1");
            } else {
                trackParamsBuilder.put("result", "1");
            }
            TrackReporter.report("account_login", "confirm", EventType.CLICK, trackParamsBuilder.build());

            // login is called whatever the tracking outcome, even with empty text. This activity
            // is passed as the last argument, and the null and 0 are sent as they are.
            mPresenter.login(accountInput.getText().toString(), passwordInput.getText().toString(), securityService, null, 0, this);
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_reg_account")) {
            TrackReporter.report("account_login", "register", EventType.CLICK, null);
            // 注册账号
            Router.getInstance().build("/gsc_phone_reg_library/RegPhoneActivity").navigation(this);
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_forgot_pwd")) {
            TrackReporter.report("account_login", "forget_password", EventType.CLICK, null);
            // 忘记密码
            if (Jigsaw.getInstance().getViewConfig() == null || !Jigsaw.getInstance().getViewConfig().isOpen()) {
                // With no Jigsaw view config, or one that is not open, the forgot-password select
                // page opens directly. Otherwise the container page opens, given that same path as
                // rollback_path and page_name "forget".
                Router.getInstance().build("/gsc_pwd_forgot_library/ForgotPwdSelectActivity").navigation(this);
            } else {
                Router.getInstance().build("/gsc_jigsaw/ContainerActivity")
                        .withString("rollback_path", "/gsc_pwd_forgot_library/ForgotPwdSelectActivity").
                        withString("page_name", "forget").navigation(this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12206, new Class[0], void.class).isSupported) {
            return;
        }
        TrackReporter.report("account_login", "back", EventType.CLICK, null);
        // super.onBackPressed is never called. Default back handling is replaced by finishing all
        // pages and then starting the phone login page.
        finishAll();
        Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(this);
    }

    @Override
    public void onLoginSuccess(UserInfoModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 12208,
                new Class[]{UserInfoModel.class}, void.class).isSupported) {
            return;
        }
        // Success tracks login way "2" with result "1"; onLoginFailed sends the same way with
        // result "2".
        trackData("login", false, "2", "1");
        // Success logs model.message while failure logs model.custom_message. model must be
        // non-null, since its fields are read directly.
        logData("login", "account_login", "1", model, model.code, model.message);
        finishAll();
        // The model is stored in userInfoService before routeProcessService is notified.
        userInfoService.setUserInfo(model);
        routeProcessService.notifyFinish();
    }

    @Override
    public void onLoginFailed(UserInfoModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 12209,
                new Class[]{UserInfoModel.class}, void.class).isSupported) {
            return;
        }
        trackData("login", false, "2", "2");
        logData("login", "account_login", "0", model, model.code, model.custom_message);

        // Codes are compared as strings, so String.valueOf(500001) gives "500001". A null code
        // matches none of them and falls through to the toast.
        if (TextUtils.equals(String.valueOf(500001), model.code)) {
            // For 500001 and 500031 the model is stored and notifyFinish is called as on success,
            // but finishAll is not called.
            userInfoService.setUserInfo(model);
            routeProcessService.notifyFinish();
            return;
        }
        if (TextUtils.equals(String.valueOf(500031), model.code)) {
            userInfoService.setUserInfo(model);
            routeProcessService.notifyFinish();
            return;
        }
        // 500051 is handled this way only when message is non-empty; with an empty message it
        // falls through to the toast.
        if (TextUtils.equals(String.valueOf(500051), model.code) && !TextUtils.isEmpty(model.message)) {
            userInfoService.setUserInfo(model);
            routeProcessService.notifyFinish();
            return;
        }
        // 500101 opens the unregister waiting-period page with the model as a parcelable extra. No
        // context is passed to navigation, and this page is not finished.
        if (TextUtils.equals(String.valueOf(500101), model.code)) {
            // 跳转到注销等待期页面
            Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity")
                    .withParcelable("model", model)
                    .navigation();
            return;
        }
        // Any other code only shows custom_message and leaves the user on this page.
        ToastUtils.showToast(model.custom_message);
    }

    /**
     * Puts the login way under key "type" and the result under "result". It forwards them to the
     * six-argument trackData overload with fixed library and page names and "3".
     */
    public final void trackData(String tag, boolean realTime, String loginWay, String result) {
        if (PatchProxy.proxy(new Object[]{tag, new Byte(realTime ? (byte) 1 : (byte) 0), loginWay, result}, this,
                changeQuickRedirect, false, 12211,
                new Class[]{String.class, boolean.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", loginWay);
        params.put("result", result);

        trackData("gsc_account_login_library", "account_login", tag, realTime, "3", params);
    }
}
