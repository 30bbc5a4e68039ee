/*
 * Retries a request once when the server answers HTTP 403, after asking the config service to
 * refresh. Config, time-config and channel-verification endpoints are excluded and get their 403
 * back unchanged. replaceHost rebuilds the URL with the scheme and host taken from a string, or
 * returns the request as it is. Any exception while setting up the retry falls back to the first
 * response.
 */
package com.calvalio.base.interceptors;

import android.net.Uri;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.service.IConfigService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class Retry403Interceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 13394, new Class[]{Chain.class}, Response.class);
        if (proxyResult.isSupported)
            return (Response) proxyResult.result;
        Request request = chain.request();
        Response response = chain.proceed(request);
        // The excluded paths are matched by substring against the full URL, so a query string
        // containing one of them also excludes the request.
        try {
            //置换域名
            if (response.code() == 403
                 && !request.url().toString().contains("/api/external/config/v3")
                 && !request.url().toString().contains("/app/time/conf")
                 && !request.url().toString().contains("/api/config")
                 && !request.url().toString().contains("/api/client/verify_channel")
                 && !request.url().toString().contains("/app/verify.channel")
                 && !request.url().toString().contains("/api/verify_channel"))
            {
                IConfigService service = (IConfigService)Router.getInstance().build("/gsc_config_library/ConfigInterface").navigation();
                // doGetConfig is called before the retry request is built; whether it completes
                // first depends on IConfigService.
                service.doGetConfig();
                // The current host name is passed as the server string; a bare host such as "a.b"
                // parses with no scheme, so replaceHost returns the request unchanged and the
                // retry goes to the same URL.
                Request newRequest = replaceHost(request.url().host(),request);
                // The 403 response is closed before proceeding again; the retry's response is
                // returned without checking its code, so there is at most one retry per call.
                response.close();
                return chain.proceed(newRequest);
            }

        } catch (Throwable e) {
            //ignore
        }
        return response;
    }

    public final Request replaceHost(String backupServer,Request request)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{backupServer,request}, this, changeQuickRedirect, false, 13395, new Class[]{String.class,Request.class}, Request.class);
        if (proxyResult.isSupported)
            return (Request) proxyResult.result;
        if (!TextUtils.isEmpty(backupServer))
        {
            Uri uri = Uri.parse(backupServer);
            if (uri != null && !TextUtils.isEmpty(uri.getScheme()) && !TextUtils.isEmpty(uri.getHost())) {
                HttpUrl httpUrl = request.url().newBuilder().scheme(uri.getScheme()).host(uri.getHost()).build();
                return request.newBuilder().url(httpUrl).build();
            }
        }
        return request;
    }
}
