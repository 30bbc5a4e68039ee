/*
 * Sends one login form through its own Base2Model and maps every outcome to the view. A non-JSON
 * body also moves the answering host to the end of the API list, and an unparsable body gives code
 * -11. A server code other than "0" is passed on together with the parsed user. A success is
 * stored in AccountStore before the view hears of it. Every report hides the dialog and only
 * reaches an attached view.
 */
package com.calvalio.account_login.mvp;

import android.text.TextUtils;

import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.db.AccountStore;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.UserInfoUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Logs in with account and password at LOGIN_PATH on the API hosts. The answer is the user
 * (code "0") or an error code; the view gets onLoginSuccess or onLoginFailed, with the dialog
 * shown while the request runs.
 */
public class AccountLoginPresenter extends BasePresenter<AccountLoginView> {
    /** Beside the other login models' paths (/api/external/token.exchange/v3, .../login/otp/v3). */
    public static final String LOGIN_PATH = "/api/external/login/v3";
    /** The login type account logins are stored under. */
    public static final String LOGIN_TYPE = "2";

    /**
     * Reads the same shared API host list as the QR login model, so reorders and switches made
     * here affect both.
     */
    public Base2Model model = new Base2Model() {
        @Override
        public List<String> getUrls() {
            return GSCBaseConfig.getInstance().getApiUrls();
        }
    };

    @Override
    public void attachView(AccountLoginView view) {
        super.attachView(view);
        model.setServiceName(serviceName);
        model.setPageName(pageName);
    }

    /**
     * @param securityService the security library's provider; not in the build (null), so the
     *                        password goes as typed
     * @param extraParams     further form fields (a captcha's answer), or null
     * @param retry           how many times this login was sent before
     */
    public void login(String account, String pwd, ISecurityService securityService, Map<String, Object> extraParams,
                      int retry, final AccountLoginView view) {
        // Returns before the dialog is shown, so a detached view gets no callback at all.
        if (isNotViewAttached()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        if (extraParams != null) {
            // Copied first, so the fixed fields below overwrite any extra entry with the same key.
            params.putAll(extraParams);
        }
        params.put("account", account);
        params.put("pwd", pwd);
        params.put("retry", String.valueOf(retry));
        params.put("version", "3");
        view.showDialog();
        model.execute(params, LOGIN_PATH, new StringCallback() {
            @Override
            public void onSuccess(Request request, String response) {
                if (!CommonTools.checkIsJSONObject(response)) {
                    GSCBaseConfig.getInstance().markFailedHost(GSCBaseConfig.getInstance().getApiUrls(),
                            request.url().scheme() + "://" + request.url().host());
                    failed(view, String.valueOf(-10001), ErrorMessageHelper.buildErrorMessage("", "", String.valueOf(-10001)));
                    return;
                }
                UserInfoModel user;
                try {
                    user = new Gson().fromJson(response, UserInfoModel.class);
                } catch (RuntimeException e) {
                    UserInfoUtils.logExData("account_login", e);
                    failed(view, String.valueOf(-11), "前方拥堵请稍候");
                    return;
                }
                // Set before the code check, so a failed answer handed to onLoginFailed also
                // carries the login type.
                user.login_type = LOGIN_TYPE;
                if (!TextUtils.equals("0", user.code)) {
                    // The parsed user is reused, so the view also gets the server's other fields.
                    // Its code stays, and custom_message gets the server's text or the general
                    // text.
                    failed(view, user.code, ErrorMessageHelper.buildErrorMessage(user.server_message, user.message, user.code), user);
                    return;
                }
                if (!TextUtils.isEmpty(user.uid) && !TextUtils.isEmpty(user.access_key)) {
                    // Stored before the attachment check, so a login that succeeds after the page
                    // has closed is still remembered; answers without a uid or an access_key are
                    // not stored.
                    AccountStore.getInstance().save(user.uid, LOGIN_TYPE, user.copy());
                }
                if (isViewAttached()) {
                    view.hideDialog();
                    view.onLoginSuccess(user);
                }
            }

            @Override
            public void onError(Request request, HttpException e) {
                failed(view, String.valueOf(e.getErrorCode()), ErrorMessageHelper.getHttpErrorMessage(e));
            }

            @Override
            public void switchLines(List<String> lines, SwitchState switchState) {
                // The client's new line order replaces the shared API host list in place, copied
                // into a new list first.
                GSCBaseConfig.getInstance().switchApiUrls(GSCBaseConfig.getInstance().getApiUrls(), new LinkedList<>(lines));
            }
        });
    }

    private void failed(AccountLoginView view, String code, String message) {
        failed(view, code, message, new UserInfoModel());
    }

    /**
     * Writes code and custom_message onto the model even when the view is gone; hideDialog and
     * onLoginFailed run only while the presenter's view is attached.
     */
    private void failed(AccountLoginView view, String code, String message, UserInfoModel model) {
        model.code = code;
        model.custom_message = message;
        if (isViewAttached()) {
            view.hideDialog();
            view.onLoginFailed(model);
        }
    }
}
