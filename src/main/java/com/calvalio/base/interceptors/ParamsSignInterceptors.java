package com.calvalio.base.interceptors;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.rules.RulesManager;
import com.calvalio.base.utils.AESUtil;
import com.calvalio.base.utils.CommonParamUtils;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.Rsa;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 获取签名
 */
public class ParamsSignInterceptors implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 13388, new Class[]{Chain.class}, Response.class);
        if (proxyResult.isSupported)
            return (Response) proxyResult.result;
        return chain.proceed(setParams(chain.request()));
    }

    /**
     * 设置请求参数
     */
    private Request setParams(Request originalRequest) throws UnsupportedEncodingException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{originalRequest}, this, changeQuickRedirect, false, 13389, new Class[]{Request.class}, Request.class);
        if (proxyResult.isSupported)
            return (Request) proxyResult.result;
        Request.Builder newBuilder = originalRequest.newBuilder();
        HttpUrl httpUrlOrNull = originalRequest.url();
        String host = httpUrlOrNull.host();
        String path = httpUrlOrNull.url().getPath();
        Map<String, String> generateParamsByPath = CommonParamUtils.generateParamsByPath(path);
        String format = String.valueOf(System.currentTimeMillis());
        generateParamsByPath.put("timestamp", format);
        generateParamsByPath.put("domain", host);
        String method = originalRequest.method();
        String sign;
        if ("GET".equals(method)) {
            HttpUrl.Builder addQueryParameter = httpUrlOrNull.newBuilder();
            Set<String> queryParameterNames = httpUrlOrNull.queryParameterNames();
            for (String str2 : queryParameterNames) {
                generateParamsByPath.put(str2, httpUrlOrNull.queryParameter(str2));
            }
            for (String str3 : generateParamsByPath.keySet()) {
                if (!queryParameterNames.contains(str3)) {
                    String str4 = generateParamsByPath.get(str3);
                    if (!TextUtils.isEmpty(str4)) {
                        addQueryParameter.addEncodedQueryParameter(str3, URLEncoder.encode(str4, "UTF-8"));
                    }
                }
            }
            //获取签名
            sign = CommonParamUtils.generateSign(generateParamsByPath);
            addQueryParameter.addQueryParameter("sign", sign);

            addSignHeaders(newBuilder,format,sign);

            newBuilder.url(addQueryParameter.build());
        } else {
            if ("POST".equals(method)) {
                RequestBody body = originalRequest.body();
                if (body instanceof FormBody) {
                    FormBody.Builder builder = new FormBody.Builder();
                    FormBody formBody = (FormBody) body;
                    try {
                        if (GSCBaseConfig.getInstance().needFingerprint(path)) {
                            generateParamsByPath.put("fingerprint", AESUtil.encryptS5(CommonTools.getFingerprint(), "AES_KEY_PLACEHOLDER"));
                        }
                    } catch (Exception unused) {
                    }
                    for (int i = 0; i < formBody.size(); i++) {
                        generateParamsByPath.put(formBody.name(i), formBody.value(i));
                    }
                    for (String str5 : generateParamsByPath.keySet()) {
                        String str6 = generateParamsByPath.get(str5);
                        if (!TextUtils.isEmpty(str5) && !TextUtils.isEmpty(str6)) {
                            builder.addEncoded(str5, URLEncoder.encode(str6, "UTF-8"));
                        }
                    }
                    sign = CommonParamUtils.generateSign(generateParamsByPath);
                    String encode = URLEncoder.encode(sign, "UTF-8");
                    builder.addEncoded("sign", encode);
                    addSignHeaders(newBuilder,format,encode);
                    if (TextUtils.equals(path, "/api/external/login/otp/v3")) {
                        builder.addEncoded("feign_sign", URLEncoder.encode(CommonTools.params2Str(Rsa.encrypt(sign,
                                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCb0lFxD1OJX+sDvG1nn+QGi95wIRP71Y0r2js47NgTmYnMKKtwVbRdcpvc/MYeOQP1OUCUcQCBJaKWpTtsuIeFPgXYlIq7looKqxL5xzB2quEAinRVRTWaPpD5v0Re4n4b6SZmEr4BjVg2QhVrVE8gHWkFQlRZwf5f6TrrkdP+BQIDAQAB")), "UTF-8"));
                    }
                    newBuilder.post(builder.build());
                }
            }
        }
        return newBuilder.build();
    }

    public final void addSignHeaders(Request.Builder newBuilder,String timeStamp,String signResult)
    {
        if (PatchProxy.proxy(new Object[]{newBuilder,timeStamp,signResult}, this, changeQuickRedirect, false, 13390, new Class[]{ Request.Builder.class,String.class,String.class}, Void.TYPE).isSupported)
            return;
        try {
            Map<String,String> headers = RulesManager.buildSignParams(signResult, timeStamp);
            if (headers != null && !headers.isEmpty())
            {
                for (String key : headers.keySet())
                {
                    if (key == null)
                        continue;
                    newBuilder.addHeader(key,headers.get(key));
                }
            }
        } catch (Exception e) {
        }
    }
}
