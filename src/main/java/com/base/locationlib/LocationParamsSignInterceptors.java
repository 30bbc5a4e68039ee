/*
 * OkHttp interceptor that signs form-encoded requests. It copies the form fields into a map,
 * rebuilds the body from the non-empty ones, appends a sign field from LocationSignUtils, and
 * sends the rebuilt request. A request without a FormBody is forwarded unchanged.
 */
package com.base.locationlib;

import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LocationParamsSignInterceptors implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(setParams(chain.request()));
    }

    private Request setParams(Request request) throws UnsupportedEncodingException {
        Request.Builder requestNewBuilder = request.newBuilder();
        HashMap<String, Object> mapParams = new HashMap<>();
        if (request.body() instanceof FormBody) {
            FormBody.Builder builder = new FormBody.Builder();
            FormBody formBody = (FormBody) request.body();
            for (int i = 0; i < formBody.size(); i++) {
                // Duplicate field names collapse to the last value, so the body and the signature
                // carry one value per name.
                mapParams.put(formBody.name(i), formBody.value(i));
            }
            for (String key : mapParams.keySet()) {
                Object value = mapParams.get(key);
                if (!TextUtils.isEmpty(key) && value != null && !TextUtils.isEmpty(value.toString())) {
                    // addEncoded is used because the value was just URL-encoded; add would encode
                    // it twice.
                    builder.addEncoded(key, URLEncoder.encode(value.toString(), "UTF-8"));
                }
            }
            // The signature covers every collected field, including the empty ones dropped from
            // the body.
            builder.addEncoded("sign", URLEncoder.encode(LocationSignUtils.sign(mapParams), "UTF-8"));
            requestNewBuilder.post(builder.build());
        }
        return requestNewBuilder.build();
    }
}
