/*
 * Receives string messages from the web container once it is registered through
 * IJalnoVel.listenMessageFromWebContainer.
 */
package com.jalnovel.android.main.shell.callback;

public interface MessageCallback {

    void onEvent(String msg);
}
