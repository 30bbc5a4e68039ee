package com.calvalio.base;

import android.text.TextUtils;

import com.http.lib.exception.HttpException;

/**
 * The text shown for a failed request. From a server answer: its server_message, else its message,
 * else a general text with the code. From an HTTP failure: the general text with the failure's
 * code. Callers know these two jobs under several names; each name below is one of them.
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
        return buildErrorMessage("", "", String.valueOf(e.getErrorCode()));
    }

    public static String getErrorMessage(String serverMessage, String message, String code) {
        return buildErrorMessage(serverMessage, message, code);
    }

    public static String buildMessage(String serverMessage, String message, String code) {
        return buildErrorMessage(serverMessage, message, code);
    }

    public static String resolve(String serverMessage, String message, String code) {
        return buildErrorMessage(serverMessage, message, code);
    }

    public static String getErrorMessage(HttpException e) {
        return getHttpErrorMessage(e);
    }

    public static String fromException(HttpException e) {
        return getHttpErrorMessage(e);
    }

    public static String fromHttpError(HttpException e) {
        return getHttpErrorMessage(e);
    }
}
