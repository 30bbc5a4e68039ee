/*
 * send(index) builds the request for hosts[index] and enqueues it on the shared client. A network
 * failure, an unreadable body or a 5xx answer calls send(index + 1) from OkHttp's thread, carrying
 * the newest error. Any other answer ends the walk on the main thread, and running out of hosts
 * posts the last error.
 */
package com.http.lib;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One request to a list of hosts: the path and parameters go to the first host, and to the next
 * one whenever a host cannot be reached or answers with a server error (5xx). The outcome reaches
 * the StringCallback on the main thread.
 */
public class HttpRequest {
    private static final String TAG = "HttpRequest";
    private final boolean post;
    private final List<String> hosts;
    private String tag = "default";
    private String path = "";
    private Map<String, ?> params;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    HttpRequest(boolean post, List<String> hosts) {
        this.post = post;
        // Copied, so later changes to the caller's list cannot alter the order being walked.
        this.hosts = new ArrayList<>(hosts);
    }

    public HttpRequest setHttpClientTag(String tag) {
        this.tag = tag;
        return this;
    }

    public HttpRequest setRequestPath(String path) {
        this.path = path;
        return this;
    }

    /** Null values are left out. */
    public HttpRequest setParams(Map<String, ?> params) {
        // Kept by reference and read by build for every host tried, so changes made to the map
        // while the request is in flight reach later hosts.
        this.params = params;
        return this;
    }

    public void execute(StringCallback callback) {
        send(0, callback, null);
    }

    private void send(final int index, final StringCallback callback, final HttpException last) {
        // With hosts [A], a failure of A arrives here with index 1 and A's rebuilt request goes to
        // onError; an empty list gives index 0, a null request and "no host".
        if (index >= hosts.size()) {
            final HttpException error = last != null ? last : new HttpException(HttpException.NETWORK_ERROR, "no host");
            Request tried = null;
            try {
                // Rebuilding the last host throws again if that host was malformed, and the
                // request is then null.
                tried = index > 0 ? build(hosts.get(index - 1)) : null;
            } catch (IllegalArgumentException ignored) {
            }
            final Request request = tried;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(request, error);
                }
            });
            return;
        }
        final Request request;
        try {
            request = build(hosts.get(index));
        } catch (IllegalArgumentException e) {
            Log.w(TAG, tag + ": bad host " + hosts.get(index));
            // A malformed host is skipped at once, on the same thread, without any network call.
            send(index + 1, callback, new HttpException(HttpException.NETWORK_ERROR, e.getMessage()));
            return;
        }
        HttpClientUtils.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, tag + ": " + request.url() + " failed: " + e);
                send(index + 1, callback, new HttpException(HttpException.NETWORK_ERROR, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                final int code = response.code();
                try {
                    // The body is read here, off the main thread, and the response is closed in
                    // every case.
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                // Server errors try the next host; other non-2xx codes, such as 404, are final and
                // are not retried.
                if (code >= 500) {
                    Log.w(TAG, tag + ": " + request.url() + " answered " + code);
                    send(index + 1, callback, new HttpException(code, response.message()));
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code >= 200 && code < 300) {
                            // Example: with hosts [A, B, C] and B answering (index 1), switchLines
                            // gets [B, C, A].
                            if (index > 0) {
                                List<String> lines = new ArrayList<>(hosts.subList(index, hosts.size()));
                                lines.addAll(hosts.subList(0, index));
                                callback.switchLines(lines, SwitchState.SWITCHED);
                            }
                            callback.onSuccess(request, body);
                        } else {
                            callback.onError(request, new HttpException(code, response.message()));
                        }
                    }
                });
            }
        });
    }

    private Request build(String host) {
        // The path is appended to the host as plain text, so each host must be a full base URL;
        // HttpUrl.get throws IllegalArgumentException otherwise, which send treats as a bad host.
        HttpUrl.Builder url = HttpUrl.get(host + path).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                // POST puts the parameters in a form body and GET puts them in the query, both as
                // String.valueOf of the value.
                if (post) {
                    form.add(entry.getKey(), String.valueOf(entry.getValue()));
                } else {
                    url.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        Request.Builder builder = new Request.Builder().url(url.build());
        if (post) {
            builder.post(form.build());
        }
        return builder.build();
    }
}
