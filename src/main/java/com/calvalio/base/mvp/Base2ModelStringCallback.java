/*
 * Adapts a Base2ModelCallbackWrapper to the HTTP library's StringCallback. Every lifecycle,
 * progress, line-switch and conversion callback the library raises is passed to the wrapper with
 * the same arguments, and the class holds no state beyond the wrapper reference.
 */
package com.calvalio.base.mvp;

import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class Base2ModelStringCallback extends StringCallback {
    /**
     * May be null; then each callback does nothing and convertResponse falls back to the
     * superclass conversion.
     */
    public final Base2ModelCallbackWrapper wrapper;

    public Base2ModelStringCallback(Base2ModelCallbackWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onStart() {
        if (wrapper != null) {
            wrapper.onStart();
        }
    }

    @Override
    public void onSuccess(Request request, String response) {
        if (wrapper != null) {
            wrapper.onSuccess(request, response);
        }
    }

    @Override
    public void onSuccessAsync(Request request, String response) {
        if (wrapper != null) {
            wrapper.onSuccessAsync(request, response);
        }
    }

    @Override
    public void onError(Request request, HttpException error) {
        if (wrapper != null) {
            wrapper.onError(request, error);
        }
    }

    @Override
    public void onFinish() {
        if (wrapper != null) {
            wrapper.onFinish();
        }
    }

    @Override
    public void downloadProgress(int progress) {
        if (wrapper != null) {
            wrapper.downloadProgress(progress);
        }
    }

    @Override
    public void uploadProgress(int progress) {
        if (wrapper != null) {
            wrapper.uploadProgress(progress);
        }
    }

    @Override
    public void switchLines(List<String> blackLines, SwitchState switchState) {
        if (wrapper != null) {
            wrapper.switchLines(blackLines, switchState);
        }
    }

    @Override
    public String convertResponse(Response response) {
        // The wrapper's result is cast to String, so a wrapper whose conversion returns another
        // type fails here with a ClassCastException; without a wrapper the parent StringCallback
        // converts the body.
        return wrapper != null ? (String) wrapper.convertResponse(response) : super.convertResponse(response);
    }
}
