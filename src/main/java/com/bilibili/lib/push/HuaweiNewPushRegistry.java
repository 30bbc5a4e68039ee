package com.bilibili.lib.push;

import android.content.Context;

import com.bilibili.lib.push.utils.RomUtils;

/**
 * The Huawei (HMS) channel. HMS hands the token to HmsPushService, which gives it to this
 * registry through setToken while it is the active one; the token is then kept and reported.
 */
public class HuaweiNewPushRegistry implements IPushRegistry {

    private volatile String mToken;

    @Override
    public void init() {
    }

    /**
     * Switches HmsPushService on (it may have been switched off while another channel was tried),
     * so HMS can deliver the token.
     */
    @Override
    public void registerPushService(Context context) {
        Utils.toggleComponentAvailability(context, true, getPushComponents());
    }

    @Override
    public void unregisterPushService(Context context) {
        mToken = null;
        Utils.toggleComponentAvailability(context, false, getPushComponents());
    }

    @Override
    public boolean isSupport() {
        return RomUtils.isHuaweiRom();
    }

    @Override
    public int getPushType() {
        return IPushSwitchStrategy.PUSH_TYPE.HUAWEI;
    }

    @Override
    public void registerUserToken(Context context) {
        BPushManagerServiceProvider.INSTANCE.get().reportEventLoginIn(context, new EventInfo(mToken, getPushType()));
    }

    @Override
    public void unregisterUserToken(Context context) {
        BPushManagerServiceProvider.INSTANCE.get().reportEventLoginOut(context, new EventInfo(mToken, getPushType()));
    }

    @Override
    public String getToken(Context context) {
        return mToken;
    }

    @Override
    public Class<?>[] getPushComponents() {
        return new Class[]{HmsPushService.class};
    }

    /**
     * Keeps the new token, switches the other vendors' components off for good and reports it.
     */
    public void setToken(Context context, String token) {
        mToken = token;
        IPushManagerService service = BPushManagerServiceProvider.INSTANCE.get();
        service.onPushTokenRegisterSuccess();
        service.reportEventStartup(context, new EventInfo(token, getPushType()));
    }
}
