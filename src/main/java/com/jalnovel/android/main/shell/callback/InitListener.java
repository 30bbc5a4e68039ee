package com.jalnovel.android.main.shell.callback;

import com.jalnovel.android.baselib.model.JalnoVelError;

/**
 * Result of IJalnoVel.init; a failure carries a JalnoVelError.
 */
public interface InitListener {
    void onSuccess();

    void onFailed(JalnoVelError error);
}
