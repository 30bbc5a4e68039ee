/*
 * Holds one public, non-final static string whose value equals its own name.
 */
package com.bilibili.lib.push;

public class Constant {
    /**
     * 保存上一次OPPO的TOKEN
     */
    public static String OPPO_LAST_TOKEN = "OPPO_LAST_TOKEN";
}
