/*
 * Checked exception that pairs a message with an int code.
 */
package com.http.lib.exception;

/**
 * A request that got no usable answer from any host: the HTTP status of the last answer, or
 * NETWORK_ERROR when no host answered at all.
 */
public class HttpException extends Exception {
    /**
     * -1 cannot clash with an HTTP status, which is always positive.
     */
    public static final int NETWORK_ERROR = -1;
    private final int errorCode;

    public HttpException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
