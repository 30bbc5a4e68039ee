/*
 * Sends a GET request with the caller's parameters to the callback_strategy path through
 * executeGet, and reduces the reply to the JSON text of its data field for an SMSRequestCallback.
 * The reply body must be a JSON object, and its parsed BaseRespModel must have an object-valued
 * data field. Otherwise onFailure receives a negative numeric code that is used as both the
 * message text and the status. Network errors reach onFailure with the HTTP exception's own code,
 * and onComplete follows each of these outcomes.
 */
package com.calvalio.adtasks;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.model.BaseRespModel;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.SMSRequestCallback;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class AdsStrategyModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void execute(Map<String, Object> param, final SMSRequestCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{param, callback}, this, changeQuickRedirect, false, 12480, new Class[]{Map.class, SMSRequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The anonymous StringCallback adapts the string transport result to the caller's
        // callback, which is final because this inner class captures it.
        this.executeGet(param, "/cb/sdk_api/callback_strategy", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request, Object response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 12484, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The untyped overload casts and forwards to the String overload, so a response
                // that is not a String throws ClassCastException here.
                onSuccess(request, (String) response);
            }

            public void onSuccess(Request request, String response) {
                BaseRespModel resp;
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 12482, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A body that is not a JSON object fails with -10001, passed both as the message
                // text and as the status.
                if (!CommonTools.checkIsJSONObject(response)) {
                    callback.onFailure(ErrorMessageHelper.buildErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    resp = new Gson().fromJson(response, BaseRespModel.class);
                    // A null parse result, a missing data field, or data that is an array or a
                    // primitive fails with -10002; for example, a body whose data is a list ends
                    // here.
                    if (resp == null || resp.data == null || !resp.data.isJsonObject()) {
                        callback.onFailure(ErrorMessageHelper.buildErrorMessage("", "", String.valueOf(-10002)), -10002);
                    } else {
                        // If the caller's own onSuccess throws, the error becomes a -10001
                        // failure, so the caller can see onSuccess and then onFailure for a single
                        // reply.
                        try {
                            callback.onSuccess(resp.data.toString());
                        } catch (Throwable ignore) {
                            callback.onFailure(ErrorMessageHelper.buildErrorMessage("", "", String.valueOf(-10001)), -10001);
                        }
                    }
                }
                // Runs after both the success and the failure branches of a parsed reply, so
                // onComplete is the last call the caller receives.
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException exception) {
                if (PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 12483, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The failure status is the HTTP exception's own error code, not one of the fixed
                // negative codes.
                callback.onFailure(ErrorMessageHelper.getHttpErrorMessage(exception), exception.getErrorCode());
                callback.onComplete();
            }
        });
    }

    @Override
    public List<String> getUrls() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12481, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // A new list is built on each call, holding a single host.
        ArrayList<String> hosts = new ArrayList<>();
        hosts.add("https://game-data-api.example");
        return hosts;
    }
}
