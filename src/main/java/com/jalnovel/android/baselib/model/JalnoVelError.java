/*
 * Carries an integer code and a message for failures reported through JalnoVelListener; the
 * negative constants group codes by hundreds: init and login, pay, anti-addiction and real-name,
 * then license.
 */
package com.jalnovel.android.baselib.model;

import android.text.TextUtils;

/**
 * api调用中错误信息
 */

public class JalnoVelError {

    public static final int INIT_FAILED  =  -101;
    public static final int INIT_NOT  =  -102;

    public static final int LOGIN_CANCELLED  =  -103;
    public static final int LOGIN_FAILED  =  -104;
    public static final int LOGIN_CLOSED  =  -105;

    public static final int PAY_ERROR_ORDER_FAILED  =  -201;
    public static final int PAY_ERROR_CANCELLED  =  -202;
    public static final int PAY_ERROR_FAILED  =  -203;
    public static final int ANTIADDICTION_ERROR_FAILED  =  -301;
    public static final int REALNAMEREG_ERROR_FAILED  =  -302;
    public static final int LICENSE_FAILED  =  -401;


    /**
     * Not restricted to the constants above; the constructor and setter accept any int.
     */
    private int errorCode;
    private String errorMessage;

    public JalnoVelError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * A null or empty message is replaced by, and stored as, an empty string, so callers never get
     * null here.
     */
    public String getErrorMessage() {
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = "";
        }
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
