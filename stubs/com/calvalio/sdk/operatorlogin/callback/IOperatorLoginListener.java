/*
 * Stand-in for the carriers' one-key login SDK (com.calvalio.sdk.operatorlogin, a wrapper around
 * the China Mobile, Telecom and Unicom SDKs): the listener its preLogin and login call back.
 */
package com.calvalio.sdk.operatorlogin.callback;

public interface IOperatorLoginListener {
    /** preLogin: the SIM's number, masked (e.g. 138****8000). */
    void onPreGetPhoneNumber(String number);

    /** login: the carrier's token for the back-end, with the carrier app id and any extra. */
    void onGetAccessToken(String appCode, String token, String extra);

    void onFailed(int code, String message);
}
