/*
 * Picks the vendor registry to use. switchPushType chooses one for a context, and getDefaultType
 * gives the target vendor. PUSH_TYPE lists the integer codes that registries report from
 * getPushType.
 */
package com.bilibili.lib.push;

import android.content.Context;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * 需要切换的策略
 */
public interface IPushSwitchStrategy {
    /**
     * ab 用于其他ab
     */
    default String getAbTestGroup() {
        return "";
    }

    /**
     * 通过策略切换
     */
    IPushRegistry switchPushType(Context context);

    /**
     * 目标厂商
     */
    IPushRegistry getDefaultType();

    /**
     * 推送类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PUSH_TYPE {
        int FCM = 7;

        int VIVO = 8;

        int HONOR = 9;

        int HUAWEI = 3;

        int XIAOMI = 2;

        int JPUSH = 6;

        int OPPO = 5;

        /**
         * EMPTY is negative, which keeps it apart from the vendor codes because all of those are
         * positive.
         */
        int EMPTY = -1;
    }
}
