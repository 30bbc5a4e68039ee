/*
 * Passes each request through the chain unchanged and, when the static ENABLE_MONITOR switch is
 * on, logs a summary of the response through a log service reached via Router. intercept runs the
 * request first and only then calls reportResponse, so the report sees the final response and does
 * not change it. reportResponse gathers the host, path, HTTP status and success flag, then peeks
 * the JSON body for a request id, code and message. It logs only when the body gave a non-empty
 * code. Any failure while reporting is swallowed, so the caller always gets the response.
 */
package com.calvalio.base.interceptors;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ILogService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import org.json.JSONObject;

public class NetworkMonitorInterceptor implements Interceptor {
    public static final String KEY_MONITOR_SWITCH = "enableMonitor";
    /**
     * Shared mutable static read on every intercept call; it starts false, so nothing is reported
     * until something sets it.
     */
    public static boolean ENABLE_MONITOR = false;
    public static final String STATE_MONITOR_ENABLE = "1";
    public static final String STATE_MONITOR_DISABLE = "0";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Response intercept(Chain chain) throws IOException {
        // When PatchProxy reports the call as supported, its result is returned instead of running
        // the body below; every method in these interceptors opens the same way.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 13386, new Class[]{Chain.class}, Response.class);
        if (proxyResult.isSupported)
            return (Response) proxyResult.result;
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (ENABLE_MONITOR) {
            reportResponse(request, response);
        }
        return response;
    }

    public final void reportResponse(Request request, Response response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 13387, new Class[]{Request.class, Response.class}, Void.TYPE).isSupported)
            return;
        try {
            HttpUrl url = request.url();
            HashMap<String, String> params = new HashMap<>();
            params.put("request_host", url.host());
            params.put("request_path", url.url().getPath());
            params.put("http_code", String.valueOf(response.code()));
            params.put("is_successful", String.valueOf(response.isSuccessful()));

            ResponseBody responseBody = response.body();
            if (null != responseBody) {
                BufferedSource source = responseBody.source();
                // request(Long.MAX_VALUE) buffers the whole body, and reading from a clone of the
                // buffer leaves the bytes in place so the caller can still read the body
                // afterwards.
                source.request(Long.MAX_VALUE);
                String body = source.buffer().clone().readString(Charset.defaultCharset());
                // A body that is not a JSON object throws here; the catch below swallows it and
                // nothing is logged.
                JSONObject jsonObject = new JSONObject(body);
                // Prefers "request_id", falls back to "requestId", else empty; e.g.
                // {"requestId":"a1"} records "a1".
                String requestId = jsonObject.has("request_id") ? jsonObject.getString("request_id") : (jsonObject.has("requestId") ? jsonObject.getString("requestId") : "");
                params.put("request_id", requestId);
                if (jsonObject.has("code")) {
                    params.put("code", jsonObject.getString("code"));
                }
                String message = jsonObject.has("message") ? jsonObject.getString("message") : (jsonObject.has("msg") ? jsonObject.getString("msg") : "");
                params.put("message", message);
            }

            // Only responses whose body carried a non-empty "code" reach the log; a null body
            // never adds "code", so it is never logged.
            if (params.containsKey("code") && !TextUtils.isEmpty(params.get("code"))) {
                ILogService logService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
                logService.logData("network_monitor", "", "3", params);
            }
        } catch (Throwable e) {
            //ignore
        }
    }
}
