/*
 * A do-nothing registry for vendors that have no push support. It reports type EMPTY and says it
 * is unsupported. It ignores every register and unregister call, and it offers no components and
 * no token.
 */
package com.bilibili.lib.push;

import android.content.Context;

/**
 *
 * 用于我们没有的厂商模式的切换
 */
class EmptyPushRegistry implements IPushRegistry {
    @Override
    public void init() {

    }

    @Override
    public int getPushType() {
        return IPushSwitchStrategy.PUSH_TYPE.EMPTY;
    }

    @Override
    public boolean isSupport() {
        return false;
    }

    @Override
    public void registerUserToken(Context context) {

    }

    @Override
    public void registerPushService(Context context) {

    }

    @Override
    public void unregisterUserToken(Context context) {

    }

    @Override
    public void unregisterPushService(Context context) {

    }

    @Override
    public Class<?>[] getPushComponents() {
        return new Class[0];
    }

    @Override
    public String getToken(Context context) {
        // It returns null rather than an empty string, so the token must be null-checked.
        return null;
    }

}
