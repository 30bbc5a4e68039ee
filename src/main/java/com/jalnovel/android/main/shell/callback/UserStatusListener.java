/*
 * Gives empty bodies for onExit and onUserCenterClosed, so subclasses need implement only the
 * other six UserListener callbacks.
 */
package com.jalnovel.android.main.shell.callback;

public abstract class UserStatusListener implements UserListener {

    @Override
    public void onExit() {

    }

    @Override
    public void onUserCenterClosed(boolean isLogin) {

    }


}
