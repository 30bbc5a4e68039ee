package com.jalnovel.android.main.shell.callback;

/**
 * Listener handed to IJalnoVel.exit together with the calling Activity.
 */
public interface ExiterListener {
    void onExit();
    void onNo3rdExiterProvide();
}
