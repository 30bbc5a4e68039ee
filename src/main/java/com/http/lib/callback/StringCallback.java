/*
 * HttpRequest ends each request with exactly one of onSuccess or onError, after switchLines when a
 * later host answered.
 */
package com.http.lib.callback;

import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;

/**
 * Outcome of a request, delivered on the main thread. Every method does nothing here; callers
 * override what they need.
 */
public class StringCallback {

    /**
     * @param request the request as sent to the host that answered
     * @param response the response body
     */
    public void onSuccess(Request request, String response) {
    }

    /**
     * The request is null when no host could be built, as with an empty host list or a malformed
     * last host.
     */
    public void onError(Request request, HttpException httpException) {
    }

    /**
     * Called before onSuccess when the first host failed and a later one answered.
     *
     * @param lines the hosts in their new order: the one that answered first, the failed ones last
     */
    public void switchLines(List<String> lines, SwitchState switchState) {
    }
}
