/*
 * Forwards a user id and user data to GsCrashSightCP only when that class can be loaded at
 * runtime. Each public method runs checkAvailability while initialized is false, caches the result
 * in the static flags, then ignores any exception thrown by the forwarded call.
 */
package com.calvalio.crashsight;

import com.extension.lib.crashsight.GsCrashSightCP;

import java.util.Map;
import java.util.Set;

/**
 * CrashSight 的可选接入辅助类，运行时检测 GsCrashSightCP 是否存在，存在时才转发调用
 */
public class CrashSightHelper {


    /**
     * Set true after the first check, so later calls reuse available instead of loading the class
     * again.
     */
    public static boolean initialized;
    public static boolean available;


    public static void setUserId(String userId) {
        if (!initialized) {
            checkAvailability();
        }
        if (!available) {
            return;
        }
        try {
            GsCrashSightCP.setUserId(userId);
        } catch (Exception e) {
        }
    }

    /**
     * 添加用户数据
     *
     * @param data 键值对
     */

    public static void setUserData(Map<String, String> data) {
        if (!initialized) {
            checkAvailability();
        }
        // A null or empty map returns before anything is forwarded.
        if (!available || data == null || data.isEmpty()) {
            return;
        }
        try {
            Set<String> keys = data.keySet();

            for (String key : keys) {
                // Entries are sent one at a time, so an exception stops the loop with earlier keys
                // already sent.
                GsCrashSightCP.putUserData(key, data.get(key));
            }

        } catch (Exception e) {

        }
    }

    public static void checkAvailability() {

        try {
            // Loading by name means a missing library only lands in the catch and sets available
            // to false.
            Class.forName("com.extension.lib.crashsight.GsCrashSightCP");
            available = true;
        } catch (Exception e) {
            available = false;
        }
        initialized = true;
    }


}
