/*
 * Receives notice when the app moves between foreground and background.
 */
package com.base.ibasetask.callback;

public interface LifecycleChangeListener {
    /**
     * 当App从后台返回前台时调用
     */
    void onBecameForeground();

    /**
     * 当App从前台进入后台时调用
     */
    void onBecameBackground();
}
