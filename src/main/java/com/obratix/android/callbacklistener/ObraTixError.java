/*
 * Value holder for an SDK error: the code is returned exactly as given, and both fields are set
 * only by the constructor.
 */
package com.obratix.android.callbacklistener;

import android.text.TextUtils;

/**
 * SDK回调错误信息: the code and message a CallbackListener receives on failure.
 */
public class ObraTixError {

    private int errorCode;
    private String errorMessage;

    public ObraTixError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        // Never null: a null or empty message reads as "".
        return TextUtils.isEmpty(errorMessage) ? "" : errorMessage;
    }
}
