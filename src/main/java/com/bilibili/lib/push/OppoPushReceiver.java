/*
 * Receives result callbacks from the OPPO push SDK. Only the register result is acted on, and it
 * goes to the OppoPushRegistry that was active when this receiver was built.
 */
package com.bilibili.lib.push;

import com.heytap.msp.push.callback.ICallBackResultService;

public class OppoPushReceiver implements ICallBackResultService {

    /**
     * This is null when the active registry was not an OPPO one at construction time. It is read
     * once and is not refreshed if the registry changes later.
     */
    private OppoPushRegistry mOppoRegistry;

    public OppoPushReceiver() {
        IPushRegistry registry = BPushManagerServiceProvider.INSTANCE.get().getPushRegistry();
        if (registry instanceof OppoPushRegistry) {
            mOppoRegistry = (OppoPushRegistry) registry;
        }
    }

    @Override
    public void onRegister(int responseCode, String registerId) {
        // Without an OPPO registry, the register result is dropped.
        if (mOppoRegistry != null) {
            mOppoRegistry.disposeCommandRegisterResult(responseCode, registerId);
        }
    }

    @Override
    public void onUnRegister(int responseCode) {

    }

    @Override
    public void onSetPushTime(int responseCode, String pushTime) {

    }

    @Override
    public void onGetPushStatus(int responseCode, int status) {

    }

    @Override
    public void onGetNotificationStatus(int responseCode, int status) {

    }
}
