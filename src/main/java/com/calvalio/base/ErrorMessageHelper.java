/*
 * Null and empty strings are both skipped (TextUtils.isEmpty). For example, ("", "wrong password",
 * "500") gives "wrong password", and ("", "", "-10001") gives the general text ending in
 * "(-10001)".
 */
package com.calvalio.base;

import android.text.TextUtils;

import com.http.lib.exception.HttpException;

/**
 * The text shown for a failed request. From a server answer: its server_message, else its message,
 * else a general text with the code. From an HTTP failure: the general text with the failure's
 * code.
 */
public class ErrorMessageHelper {

    public static String buildErrorMessage(String serverMessage, String message, String code) {
        if (!TextUtils.isEmpty(serverMessage)) {
            return serverMessage;
        }
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        return "网络异常，请稍后重试(" + code + ")";
    }

    public static String getHttpErrorMessage(HttpException e) {
        // An HTTP failure has no server text, so only its code shows.
        return buildErrorMessage("", "", String.valueOf(e.getErrorCode()));
    }
}
