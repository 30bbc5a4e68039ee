/*
 * Sends the OTP verification request through Base2Model.execute, using the hosts in
 * GSCBaseConfig.SMS_URLS, and turns the HTTP outcome into SMSRequestCallback calls. verifyCode
 * stamps the parameter map with the request path and a fresh request id, then passes a
 * StringCallback. That callback sends transport errors and non-JSON bodies to onFailure and
 * JSON-object bodies to onSuccess, and calls onComplete after either. A non-JSON reply also
 * reports its host as failed, and a line switch from the HTTP layer replaces the stored line list.
 */
package com.calvalio.sms_verification.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.SMSRequestCallback;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Request;

public class CheckSMSCodeModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Host list the base model draws on for this request; SendSMSCodeModel returns the same list.
     */
    public List<String> getUrls() {
        return GSCBaseConfig.SMS_URLS;
    }

    public void verifyCode(Map<String, Object> params, final SMSRequestCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 17883, new Class[]{Map.class, SMSRequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Writes into the caller's map, so the map passed in gains req_method and request_id; each
        // call to verifyCode gets a new random UUID.
        params.put("req_method", "/api/sms/otp/verify");
        params.put("request_id", UUID.randomUUID().toString());
        execute(params, "/api/sms/otp/verify", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onError(Request request, HttpException httpException) {
                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 17885, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Transport failures pass the library's error code through unchanged, and
                // onComplete follows so the caller can end its loading state.
                callback.onFailure(ErrorMessageHelper.getHttpErrorMessage(httpException), httpException.getErrorCode());
                callback.onComplete();
            }

            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 17884, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A body that fails the JSON-object check counts as a failure even though HTTP
                // succeeded. Only the scheme and host are reported, without path or port, and the
                // caller gets code -10001 with a message built from empty server and client text.
                if (!CommonTools.checkIsJSONObject(response)) {
                    // Non-JSON response: report the host that returned it
                    GSCBaseConfig.getInstance().reportFailedHost(GSCBaseConfig.getInstance().getLineKey(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessageHelper.buildErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }
                // Runs after both branches, so onComplete always comes after exactly one of
                // onSuccess or onFailure.
                callback.onComplete();
            }

            public void switchLines(List<String> lines, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{lines, switchState}, this, changeQuickRedirect, false, 17886, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Copies the offered lines into a new LinkedList stored under the current line
                // key; the SwitchState argument is not read.
                GSCBaseConfig.getInstance().updateLines(GSCBaseConfig.getInstance().getLineKey(), new LinkedList(lines));
            }
        });
    }
}
