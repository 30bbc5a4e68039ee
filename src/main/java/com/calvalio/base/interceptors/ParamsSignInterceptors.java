/*
 * Rewrites each outgoing request so it carries a signature over its parameters, then passes it on.
 * setParams starts from a path-based parameter map from CommonParamUtils and adds a millisecond
 * timestamp and the host as "domain". It merges in the request's own parameters and hands the full
 * map to CommonParamUtils.generateSign. For GET, the extra parameters and "sign" go into the query
 * string; for POST with a FormBody, the form is rebuilt with them. addSignHeaders then adds
 * headers built by RulesManager from the same sign and timestamp. Other methods and non-form POST
 * bodies keep their original URL and body.
 */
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
        HttpUrl url = originalRequest.url();
        String host = url.host();
        String path = url.url().getPath();
        // Base parameters depend only on the path; timestamp and domain are added afterwards, so
        // every request is signed with a fresh timestamp.
        Map<String, String> params = CommonParamUtils.generateParamsByPath(path);
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put("timestamp", timestamp);
        params.put("domain", host);
        String method = originalRequest.method();
        String sign;
        if ("GET".equals(method)) {
            HttpUrl.Builder urlBuilder = url.newBuilder();
            Set<String> queryParameterNames = url.queryParameterNames();
            // Query values overwrite same-named base entries, so the signed map holds the values
            // the URL actually sends.
            for (String name : queryParameterNames) {
                params.put(name, url.queryParameter(name));
            }
            // Only parameters not already in the query are appended, keeping existing query
            // parameters as they were; entries with empty values are not appended.
            for (String key : params.keySet()) {
                if (!queryParameterNames.contains(key)) {
                    String value = params.get(key);
                    if (!TextUtils.isEmpty(value)) {
                        urlBuilder.addEncodedQueryParameter(key, URLEncoder.encode(value, "UTF-8"));
                    }
                }
            }
            //获取签名
            sign = CommonParamUtils.generateSign(params);
            // addQueryParameter encodes the raw sign itself, unlike the pre-encoded values added
            // above.
            urlBuilder.addQueryParameter("sign", sign);

            // The GET branch passes the raw sign to the headers, whereas the POST branch passes
            // the URL-encoded one.
            addSignHeaders(newBuilder,timestamp,sign);

            newBuilder.url(urlBuilder.build());
        } else {
            if ("POST".equals(method)) {
                RequestBody body = originalRequest.body();
                if (body instanceof FormBody) {
                    FormBody.Builder builder = new FormBody.Builder();
                    FormBody formBody = (FormBody) body;
                    try {
                        // Fingerprint is added only for paths GSCBaseConfig selects, and before
                        // the form fields are merged; any exception while building it just leaves
                        // it out.
                        if (GSCBaseConfig.getInstance().needFingerprint(path)) {
                            params.put("fingerprint", AESUtil.encryptS5(CommonTools.getFingerprint(), "AES_KEY_PLACEHOLDER"));
                        }
                    } catch (Exception unused) {
                    }
                    // Form fields are copied by decoded name and value and override any same-named
                    // base or fingerprint entry.
                    for (int i = 0; i < formBody.size(); i++) {
                        params.put(formBody.name(i), formBody.value(i));
                    }
                    // The whole map, base entries included, is URL-encoded and added as
                    // pre-encoded pairs, so this set replaces the original form; pairs with an
                    // empty key or value are dropped.
                    for (String key : params.keySet()) {
                        String value = params.get(key);
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            builder.addEncoded(key, URLEncoder.encode(value, "UTF-8"));
                        }
                    }
                    // The sign is computed over the complete map, including entries dropped above
                    // for empty values.
                    sign = CommonParamUtils.generateSign(params);
                    String encodedSign = URLEncoder.encode(sign, "UTF-8");
                    builder.addEncoded("sign", encodedSign);
                    addSignHeaders(newBuilder,timestamp,encodedSign);
                    // Only this login OTP path gets an extra "feign_sign": the raw sign is
                    // encrypted with Rsa using the embedded public key, turned into a string by
                    // CommonTools.params2Str and URL-encoded.
                    if (TextUtils.equals(path, "/api/external/login/otp/v3")) {
                        builder.addEncoded("feign_sign", URLEncoder.encode(CommonTools.params2Str(Rsa.encrypt(sign,
                                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCb0lFxD1OJX+sDvG1nn+QGi95wIRP71Y0r2js47NgTmYnMKKtwVbRdcpvc/MYeOQP1OUCUcQCBJaKWpTtsuIeFPgXYlIq7looKqxL5xzB2quEAinRVRTWaPpD5v0Re4n4b6SZmEr4BjVg2QhVrVE8gHWkFQlRZwf5f6TrrkdP+BQIDAQAB")), "UTF-8"));
                    }
                    // Replaces the body with the rebuilt form; the method stays POST and headers
                    // are kept.
                    newBuilder.post(builder.build());
                }
            }
        }
        return newBuilder.build();
    }

    /**
     * Copies whatever map RulesManager.buildSignParams returns onto the builder as headers,
     * skipping null keys. A null or empty map, or any exception, leaves the request without extra
     * headers. addHeader appends, so an existing header with the same name stays alongside.
     */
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
