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
        Response proceed = chain.proceed(chain.request());
        try {
            ResponseBody peekBody = proceed.body();
            if (peekBody == null)
                return proceed;
            String str6 = readBodyString(peekBody);
            if (str6.startsWith("{") && str6.endsWith("}")) {
                PreModel preModel = new Gson().fromJson(str6, PreModel.class);
                //判断是否跳转
                if(shouldRedirect(preModel))
                {
                    Router.getInstance().build("/gsc_pre_web_library/PreWebActivity")
                            .withString("url",preModel.dispatch_path).navigation();
                }
            }
        } catch (Throwable e) {
        }
        return proceed;
    }

    public final boolean shouldRedirect(PreModel preModel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{preModel}, this, changeQuickRedirect, false, 13392, new Class[]{PreModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported)
            return ((Boolean) proxyResult.result).booleanValue();
        if (TextUtils.equals("500081", preModel.code) && !TextUtils.isEmpty(preModel.dispatch_path))
            return true;
        return false;
    }

    public final String readBodyString(ResponseBody responseBody) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{responseBody}, this, changeQuickRedirect, false, 13393, new Class[]{ResponseBody.class}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer().clone();
        Charset forName = Charset.forName("UTF-8");

        String str = buffer.readString(forName);
        return str;
    }
}
