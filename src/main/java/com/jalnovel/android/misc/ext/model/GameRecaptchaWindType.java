/*
 * Window sizes for the human verification prompt, from small up to largest.
 */
package com.jalnovel.android.misc.ext.model;

public enum GameRecaptchaWindType {
    /**
     * 小窗口
     */
    SMALL,
    /**
     * 中窗口
     */
    MIDDLE,
    /**
     * 最大窗口
     */
    MAX
}
