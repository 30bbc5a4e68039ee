package com.jalnovel.android.main.shell.callback;

import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.model.User;

/**
 * Registered with IJalnoVel.setUserListener; covers login, logout, account switching and user-center
 * events.
 */
public interface UserListener {
    void onLoginSuccess(User user);

    void onLoginFailed(JalnoVelError error);

    void onLogout();

    void onExit();

    void onAccountInvalid();

    void onUserUpgrade(User user);

    void onSwitchAccount();

    void onUserCenterClosed(boolean isLogin);
}
