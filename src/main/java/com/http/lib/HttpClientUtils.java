/*
 * Factory for HttpRequest. doPost keeps a host list for fallback, while doGet wraps its one URL in
 * a list, so a GET never falls back.
 */
package com.http.lib;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Entry point of the SDK's HTTP client: builds requests that share one OkHttpClient.
 */
public class HttpClientUtils {
    private static OkHttpClient client;

    /** A form POST to the path on the first of these hosts that answers. */
    public static HttpRequest doPost(List<String> hosts) {
        return new HttpRequest(true, hosts);
    }

    /** A GET to the path on this URL, the parameters as its query. */
    public static HttpRequest doGet(String url) {
        return new HttpRequest(false, Collections.singletonList(url));
    }

    /**
     * Built once on first use under the class lock and reused by every request: 10 s to connect,
     * 15 s per read.
     */
    static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
