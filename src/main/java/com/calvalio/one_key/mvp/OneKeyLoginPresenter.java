/*
 * Turns a carrier token into an SDK login. submitAccessToken shows the progress dialog and posts
 * operator, token and extra through model. Every outcome (a parsed answer, an unreadable body or
 * an HTTP error) becomes a UserInfoModel for deliver, which hides the dialog and picks the view
 * callback by code. attachView must run first so that model carries the request tag's names.
 */
package com.calvalio.one_key.mvp;

import android.text.TextUtils;

import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.BasePresenter;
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
 * Drives the one-key login: the carrier's token is exchanged at /api/external/operator/login on
 * the API hosts for the user of the SIM's number, and the answer goes to the OneKeyLoginView.
 */
public class OneKeyLoginPresenter extends BasePresenter<OneKeyLoginView> {
    public static final String PATH = "/api/external/operator/login";

    /**
     * Asks GSCBaseConfig on every execute rather than keeping a list, so each request uses the
     * hosts configured at that moment.
     */
    public final Base2Model model = new Base2Model() {
        @Override
        public List<String> getUrls() {
            return GSCBaseConfig.getInstance().getApiUrls();
        }
    };

    @Override
    public void attachView(OneKeyLoginView view) {
        super.attachView(view);
        // Copies the inherited serviceName and pageName into model, giving its requests the
        // "service/page" tag.
        model.setServiceName(serviceName);
        model.setPageName(pageName);
    }

    public void submitAccessToken(String operatorName, String token, String extra) {
        if (isNotViewAttached()) {
            return;
        }
        getView().showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("operator", operatorName);
        params.put("token", token);
        params.put("extra", extra);
        model.execute(params, PATH, new StringCallback() {
            @Override
            public void onSuccess(Request request, String response) {
                UserInfoModel userInfoModel;
                // Catching Throwable also covers Gson returning null for an empty body, where
                // reading code throws, so that answer also becomes -11.
                try {
                    userInfoModel = new Gson().fromJson(response, UserInfoModel.class);
                    // Any code other than "0" gets display text built from server_message, message
                    // and code.
                    if (!TextUtils.equals("0", userInfoModel.code)) {
                        userInfoModel.custom_message = ErrorMessageHelper.buildErrorMessage(userInfoModel.server_message,
                                userInfoModel.message, userInfoModel.code);
                    }
                } catch (Throwable th) {
                    // A body that is no user answer gives code -11.
                    userInfoModel = new UserInfoModel();
                    userInfoModel.code = String.valueOf(-11);
                    userInfoModel.custom_message = "前方拥堵请稍候";
                }
                deliver(userInfoModel);
            }

            @Override
            public void onError(Request request, HttpException e) {
                UserInfoModel userInfoModel = new UserInfoModel();
                // Keeps the HTTP layer's error code as a string, so the view gets one model type
                // whether the transport failed or the server refused.
                userInfoModel.code = String.valueOf(e.getErrorCode());
                userInfoModel.custom_message = ErrorMessageHelper.getHttpErrorMessage(e);
                deliver(userInfoModel);
            }

            @Override
            public void switchLines(List<String> lines, SwitchState switchState) {
                // Passes GSCBaseConfig the current API list and a LinkedList copy of the offered
                // lines, never the callback's own list object.
                GSCBaseConfig.getInstance().switchApiUrls(GSCBaseConfig.getInstance().getApiUrls(), new LinkedList<>(lines));
            }
        });
    }

    private void deliver(UserInfoModel userInfoModel) {
        // The view may have detached while the request ran.
        if (isNotViewAttached()) {
            return;
        }
        getView().hideDialog();
        // TextUtils.equals is null-safe, so an answer without a code lands in onLoginResult.
        if (TextUtils.equals("0", userInfoModel.code)) {
            getView().onLoginSuccess(userInfoModel);
        } else {
            getView().onLoginResult(userInfoModel);
        }
    }
}
