/*
 * Handles responses that ask for risk verification. When the body carries code 86154 and a verify
 * url, it builds verification parameters, attaches them to the original request and sends it
 * again, repeating while each answer still asks for verification. intercept checks the
 * "gsc_open_risk_interceptor" feature flag, on by default, and otherwise passes the request
 * straight through. proceedWithRiskCheck runs the loop, using parseRiskModel to spot the request,
 * RiskVerifier for the parameters, and applyRiskVerify with buildRiskParams to rebuild the
 * request. Failures inside the loop are reported through TrackReporter and rethrown as
 * IOException, and ensureResponse turns a missing response into an IOException too.
 */
package com.calvalio.base.interceptors;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.interceptors.risk.RiskVerifier;
import com.calvalio.base.model.RiskModel;
import com.calvalio.base.track.TrackParamsBuilder;
import com.calvalio.base.track.TrackReporter;
import com.calvalio.base.utils.FeatureFlagWrapper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Iterator;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

public class RiskInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Written with each response returned through the risk path; concurrent calls overwrite it, so
     * it holds only the last one assigned, and proceedWithRiskCheck uses its own local of the same
     * name.
     */
    public Response lastResponse = null;

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 13400, new Class[]{Chain.class}, Response.class);
        if (proxyResult.isSupported)
            return (Response) proxyResult.result;
        // With the flag off the request goes straight through and lastResponse is not updated.
        if (!FeatureFlagWrapper.getBoolean("gsc_open_risk_interceptor", true))
            return chain.proceed(chain.request());
        return lastResponse = proceedWithRiskCheck(chain);
    }

    public final Response proceedWithRiskCheck(Chain chain) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 13401, new Class[]{Chain.class}, Response.class);
        if (proxyResult.isSupported)
            return (Response) proxyResult.result;
        int resend = 0;
        Request request = chain.request();
        // Local to this call: concurrent calls share the interceptor.
        Response lastResponse = null;
        try {
            // resend is cleared at the top of each pass, and continue in a do-while jumps to the
            // condition, so a null body or a non-risk body ends the loop and that response is
            // returned.
            do {
                resend = 0;
                Response response = chain.proceed(request);
                lastResponse = response;
                if (response != null) {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null)
                        continue;
                    // readBodyString peeks without consuming, so a response returned from here can
                    // still be read by the caller.
                    RiskModel riskModel = parseRiskModel(readBodyString(responseBody));
                    if (riskModel == null)
                        continue;
                    RiskVerifier.prepare();
                    // applyRiskVerify always rebuilds from chain.request(), the original request,
                    // so each resend adds fresh params to the original rather than to the previous
                    // resend. A null result means nothing could be applied, and the loop ends with
                    // the current response. Passes go on until a response is not a risk response
                    // or no request can be built.
                    request = applyRiskVerify(chain, RiskVerifier.buildVerifyParams(riskModel));
                    if (request != null) {
                        // The risk response is dropped for the re-sent request.
                        response.close();
                        resend = 1;
                    } else {
                        resend = 0;
                    }
                }
            } while (resend != 0);
        } catch (Throwable e) {
            //report the failure
            String riskUrl = (request != null && request.url() != null) ? request.url().toString() : "";
            // The null check keeps the reporting step from throwing itself; request is whatever
            // was last sent or built when the failure happened.
            TrackReporter.report("riskInterceptor",
                    "risk_interceptor_exception",
                    TrackParamsBuilder.create().put("exception", e.getMessage()).put("url", riskUrl).build());
            // Only the message is carried over; the original throwable is not attached as the
            // cause.
            throw new IOException(e.getMessage());
        }

        // lastResponse is the most recent response received, which is null only if proceed
        // returned null.
        return ensureResponse(lastResponse);
    }

    public final RiskModel parseRiskModel(String body) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 13403, new Class[]{String.class}, RiskModel.class);
        if (proxyResult.isSupported)
            return (RiskModel) proxyResult.result;
        try {
            if (TextUtils.isEmpty(body)) {
                return null;
            }

            RiskModel riskModel = new Gson().fromJson(body, RiskModel.class);
            // The code is compared as the string "86154"; any other code, an empty verify url,
            // empty input or malformed JSON (via the catch) yields null, meaning no verification.
            // E.g. {"code":"86154"} with no url gives null.
            if (!TextUtils.equals(String.valueOf(86154), riskModel.code) || TextUtils.isEmpty(riskModel.getRiskVerifyUrl())) {
                return null;
            }

            return riskModel;
        } catch (Throwable th) {
            return null;
        }
    }

    public final Response ensureResponse(Response response) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 13402, new Class[]{Response.class}, Response.class);
        if (proxyResult.isSupported)
            return (Response) proxyResult.result;
        //fail instead of returning a null response
        if (response == null) {
            throw new IOException("response is null");
        }
        return response;
    }

    public final JSONObject buildRiskParams(String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 13404, new Class[]{String.class}, JSONObject.class);
        if (proxyResult.isSupported)
            return (JSONObject) proxyResult.result;
        try {
            if (TextUtils.isEmpty(message)) {
                return null;
            }

            // message must be JSON object text; a fresh UUID request_id and millisecond timestamp
            // are put in, replacing any same keys. Empty or invalid text returns null, which stops
            // the resend.
            JSONObject jsonObject = new JSONObject(message);
            jsonObject.put("request_id", UUID.randomUUID().toString());
            jsonObject.put("timestamp", String.valueOf(System.currentTimeMillis()));
            return jsonObject;
        } catch (Throwable th) {
            return null;
        }
    }

    public final Request applyRiskVerify(Chain chain, String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain, message}, this, changeQuickRedirect, false, 13405, new Class[]{Chain.class, String.class}, Request.class);
        if (proxyResult.isSupported)
            return (Request) proxyResult.result;
        int i = 0;
        JSONObject riskParams = buildRiskParams(message);
        if (riskParams == null) {
            return null;
        }

        Request request = chain.request();
        Request.Builder newBuilder = request.newBuilder();
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        String method = request.method();
        // For GET, each non-empty pair replaces every existing query parameter of that name, and
        // the value is inserted as already encoded, without further encoding.
        if ("GET".equals(method)) {
            for (Iterator<String> keys = riskParams.keys(); keys.hasNext(); ) {
                String key = keys.next();
                String value = riskParams.optString(key, "");
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    urlBuilder.removeAllQueryParameters(key);
                    urlBuilder.addEncodedQueryParameter(key, value);
                }
            }
            newBuilder.url(urlBuilder.build());
        } else if ("POST".equals(method) && request.body() instanceof FormBody) {
            FormBody.Builder builder = new FormBody.Builder();
            FormBody formBody = (FormBody) request.body();
            Iterator<String> keys = riskParams.keys();
            // Risk keys are collected first so that matching form fields are dropped before the
            // new values are added. Matching uses the encoded field name; e.g. form
            // "a=1&timestamp=5" with risk keys {request_id,timestamp} keeps a=1, then appends
            // request_id and timestamp.
            HashSet<String> riskKeys = new HashSet<>();
            while (keys.hasNext()) {
                riskKeys.add(keys.next());
            }

            while (i < formBody.size()) {
                String encodedName = formBody.encodedName(i);
                if (!riskKeys.contains(encodedName)) {
                    builder.addEncoded(encodedName, formBody.encodedValue(i));
                }
                i++;
            }

            for (String key : riskKeys) {
                String value = riskParams.optString(key, "");
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    // Values are added as already encoded, in HashSet iteration order, so their
                    // position in the body is not fixed.
                    builder.addEncoded(key, value);
                }
            }
            newBuilder.post(builder.build());
        } else {
            // Any other request can't carry the verify params; re-sending it unchanged would loop.
            return null;
        }
        // Method and headers are carried over from the original request; only the URL or form body
        // changes.
        return newBuilder.build();
    }

    /**
     * Unlike the other readers, failure returns null, which parseRiskModel treats like an empty
     * body, so no verification follows.
     */
    public final String readBodyString(ResponseBody responseBody) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{responseBody}, this, changeQuickRedirect, false, 13406, new Class[]{ResponseBody.class}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        try {
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer().clone();
            Charset charset = Charset.forName("UTF-8");
            return buffer.readString(charset);
        } catch (Throwable th) {
            return null;
        }
    }
}
