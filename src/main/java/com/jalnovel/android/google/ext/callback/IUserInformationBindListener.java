/*
 * Tells the caller when the user information binding view has closed.
 */
package com.jalnovel.android.google.ext.callback;

public interface IUserInformationBindListener {

    /**
     * 绑定模块关闭
     */
    void onBindInfoViewClosed();
}
