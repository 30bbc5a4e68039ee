/*
 * Sends the request that asks the server to text an OTP code, through Base2Model.execute and the
 * GSCBaseConfig.SMS_URLS hosts, and reports back through an SMSRequestCallback. sendCode adds the
 * request path and a random request id to the given map, then lets a StringCallback classify the
 * reply. HTTP errors and bodies that are not JSON objects become onFailure, and JSON-object bodies
 * become onSuccess, with onComplete after each. A non-JSON reply also marks its host as failed,
 * and line switches replace the configured lines for the current line key.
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

public class SendSMSCodeModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Same host list as CheckSMSCodeModel, so a line update made by either model affects both.
     */
    public List<String> getUrls() {
        return GSCBaseConfig.SMS_URLS;
    }

    public void sendCode(Map<String, Object> params, final SMSRequestCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 17900, new Class[]{Map.class, SMSRequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Mutates the caller's map rather than a copy; the request_id is a new UUID on every
        // sendCode call.
        params.put("req_method", "/api/sms/otp/send");
        params.put("request_id", UUID.randomUUID().toString());
        execute(params, "/api/sms/otp/send", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onError(Request request, HttpException httpException) {
                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 17902, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The HttpException's own error code goes to the caller unchanged, followed by
                // onComplete.
                callback.onFailure(ErrorMessageHelper.getHttpErrorMessage(httpException), httpException.getErrorCode());
                callback.onComplete();
            }

            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 17901, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A reply that is not a JSON object fails with code -10001 even on an HTTP
                // success, and its scheme and host, without path or port, are reported against the
                // current line key.
                if (!CommonTools.checkIsJSONObject(response)) {
                    // Non-JSON response: report the host that returned it
                    GSCBaseConfig.getInstance().reportFailedHost(GSCBaseConfig.getInstance().getLineKey(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessageHelper.buildErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }
                // Called after success and failure alike, so the presenter's dialog is hidden in
                // both cases.
                callback.onComplete();
            }

            public void switchLines(List<String> lines, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{lines, switchState}, this, changeQuickRedirect, false, 17903, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The new LinkedList decouples the stored lines from the list the HTTP layer
                // passed in; switchState is ignored.
                GSCBaseConfig.getInstance().updateLines(GSCBaseConfig.getInstance().getLineKey(), new LinkedList(lines));
            }
        });
    }
}
