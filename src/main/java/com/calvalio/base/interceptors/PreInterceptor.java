/*
 * Watches responses for a JSON signal that asks the app to open a web page. When one arrives, it
 * opens PreWebActivity through Router with the given url and still returns the original response.
 * readBodyString peeks the whole body as UTF-8 without consuming it. intercept parses a
 * brace-delimited body into PreModel with Gson, and shouldRedirect decides on its code and
 * dispatch_path. Any parse or routing failure is swallowed, so the response is always returned.
 */
package com.calvalio.base.interceptors;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.model.PreModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class PreInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 13391, new Class[]{Chain.class}, Response.class);
        if (proxyResult.isSupported)
            return (Response) proxyResult.result;
        Response response = chain.proceed(chain.request());
        try {
            ResponseBody body = response.body();
            if (body == null)
                return response;
            String json = readBodyString(body);
            // A quick shape check that skips arrays, plain text and empty bodies before Gson is
            // tried.
            if (json.startsWith("{") && json.endsWith("}")) {
                PreModel preModel = new Gson().fromJson(json, PreModel.class);
                //判断是否跳转
                if(shouldRedirect(preModel))
                {
                    // Navigation runs on the thread executing this call; the response passes
                    // through unchanged whether or not it fires.
                    Router.getInstance().build("/gsc_pre_web_library/PreWebActivity")
                            .withString("url",preModel.dispatch_path).navigation();
                }
            }
        } catch (Throwable e) {
        }
        return response;
    }

    public final boolean shouldRedirect(PreModel preModel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{preModel}, this, changeQuickRedirect, false, 13392, new Class[]{PreModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported)
            return ((Boolean) proxyResult.result).booleanValue();
        // Needs both code "500081" and a non-empty dispatch_path; TextUtils.equals accepts null,
        // so a missing code just yields false.
        if (TextUtils.equals("500081", preModel.code) && !TextUtils.isEmpty(preModel.dispatch_path))
            return true;
        return false;
    }

    public final String readBodyString(ResponseBody responseBody) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{responseBody}, this, changeQuickRedirect, false, 13393, new Class[]{ResponseBody.class}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        BufferedSource source = responseBody.source();
        // Buffers the entire body and reads a clone so the bytes stay for later readers; decoding
        // is always UTF-8 whatever the Content-Type says.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer().clone();
        Charset charset = Charset.forName("UTF-8");

        return buffer.readString(charset);
    }
}
