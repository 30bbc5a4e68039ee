/*
 * Stand-in for the OPPO (heytap) push SDK's result callback (com.heytap.msp.push.callback). The
 * app hands one to HeytapPushManager.register, and the SDK answers each command through it.
 */
package com.heytap.msp.push.callback;

public interface ICallBackResultService {

    void onRegister(int responseCode, String registerId);

    void onUnRegister(int responseCode);

    void onSetPushTime(int responseCode, String pushTime);

    void onGetPushStatus(int responseCode, int status);

    void onGetNotificationStatus(int responseCode, int status);
}
