package com.jalnovel.android.main.shell.callback;

import android.os.Bundle;

/**
 * Registered with IJalnoVel.setXSignalCallback; the payload arrives as a Bundle.
 */
public interface XSignalCallback {

    void onSignal(Bundle bundle);
}
