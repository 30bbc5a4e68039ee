/*
 * Sends login parameters to the token exchange endpoint and turns the HTTP outcome into
 * SMSRequestCallback calls. getUrls supplies the host list from GSCBaseConfig. The inherited
 * execute receives a StringCallback that checks the body and marks hosts that returned non-JSON as
 * failed. That callback also replaces the host list when the HTTP layer asks to switch lines. The
 * success and error paths both end with onComplete.
 */
package com.calvalio.oauth_login.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.SMSRequestCallback;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class OAuthLoginModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<String> getUrls() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15978, new Class[0], List.class);
        // Hosts come from the shared GSCBaseConfig, so host changes made by markFailedHost or
        // switchApiUrls are shared with every model using that config.
        return proxy.isSupported ? (List) proxy.result : GSCBaseConfig.getInstance().getApiUrls();
    }

    public void execute(Map<String, Object> params, final SMSRequestCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 15977, new Class[]{Map.class, SMSRequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        execute(params, "/api/external/token.exchange/v3", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, Object response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 15982, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }

                // An untyped success is cast to String and handed to the typed overload, so a
                // non-String response throws ClassCastException here.
                onSuccess(request, (String) response);
            }

            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 15979, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }

                // A body that is not a JSON object counts as a host failure; the host is recorded
                // as scheme + "://" + host, without port or path.
                if (!CommonTools.checkIsJSONObject(response)) {
                    // 记录未成功的域名
                    GSCBaseConfig.getInstance().markFailedHost(GSCBaseConfig.getInstance().getApiUrls(), request.url().scheme() + "://" + request.url().host());
                    // Reported with code -10001 and a message built from empty server and local
                    // messages.
                    callback.onFailure(ErrorMessageHelper.buildErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }
                // Runs after either branch so the caller can end its loading state.
                callback.onComplete();
            }

            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 15980, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The HttpException's own code is passed on unchanged next to its derived message.
                callback.onFailure(ErrorMessageHelper.getHttpErrorMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            public void switchLines(List<String> lines, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{lines, switchState}, this, changeQuickRedirect, false, 15981, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The HTTP layer's line list is copied into a new LinkedList before it replaces
                // the current API hosts.
                GSCBaseConfig.getInstance().switchApiUrls(GSCBaseConfig.getInstance().getApiUrls(), new LinkedList(lines));
            }
        });
    }
}
