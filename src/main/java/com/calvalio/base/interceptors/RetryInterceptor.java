/*
 * Re-sends a request to a backup server once when the response body is JSON carrying code "-500"
 * and a backup_server. readBodyString peeks the body as UTF-8 without consuming it, Gson maps it
 * to CodeModel, and shouldRetry checks the two fields. replaceHost then swaps the scheme and host
 * and keeps the path and query. The first response is closed and the retry's response is returned
 * without inspection, so there is at most one switch per call. Any error in this step is swallowed
 * and the original response is returned.
 */
package com.calvalio.base.interceptors;

import android.net.Uri;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.CodeModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class RetryInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 13396, new Class[]{Chain.class}, Response.class);
        if (proxyResult.isSupported)
            return (Response) proxyResult.result;
        Request request = chain.request();
        Response response = chain.proceed(request);
        try {
            ResponseBody body = response.body();
            if (body == null)
                return response;
            String json = readBodyString(body);
            // Only bodies shaped like a JSON object are parsed; arrays, text and empty bodies pass
            // through.
            if (json.startsWith("{") && json.endsWith("}")) {
                CodeModel codeModel = new Gson().fromJson(json, CodeModel.class);

                //cdn切换
                if(shouldRetry(codeModel))
                {
                    Request newRequest = replaceHost(codeModel.backup_server,request);
                    // The first response is closed before the second proceed, since only the
                    // retry's response is handed back.
                    response.close();
                    return chain.proceed(newRequest);
                }
            }

        } catch (Throwable e) {
            //ignore
        }
        return response;
    }

    /**
     * Depends only on its arguments and touches no fields; synchronized just serialises concurrent
     * callers on this instance.
     */
    public final synchronized Request replaceHost(String backupServer,Request request)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{backupServer,request}, this, changeQuickRedirect, false, 13397, new Class[]{String.class,Request.class}, Request.class);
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

    public final boolean shouldRetry(CodeModel codeModel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{codeModel}, this, changeQuickRedirect, false, 13398, new Class[]{CodeModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported)
            return ((Boolean) proxyResult.result).booleanValue();
        // Both a code of exactly "-500" and a non-empty backup_server are required; a null code
        // compares as not equal.
        if (TextUtils.equals("-500", codeModel.code) && !TextUtils.isEmpty(codeModel.backup_server))
            return true;
        return false;
    }

    public final String readBodyString(ResponseBody responseBody) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{responseBody}, this, changeQuickRedirect, false, 13399, new Class[]{ResponseBody.class}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        BufferedSource source = responseBody.source();
        // Buffers the full body and reads a clone so the caller can still consume it; always
        // decoded as UTF-8.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer().clone();
        Charset charset = Charset.forName("UTF-8");

        return buffer.readString(charset);
    }
}
