/*
 * Logs under one fixed tag and measures elapsed time for named events. timer records a start time
 * in a concurrent map, and timeEnd removes that entry and logs the difference.
 */
package com.base.rn.utils;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RNLog {
    private static final String KEY = "gsc-rn";
    /**
     * Shared across threads; a key that never reaches timeEnd stays in the map.
     */
    private static final Map<String, Long> times = new ConcurrentHashMap<>();

    public static void e(String string) {
        Log.e(KEY, string);
    }

    public static void d(String string) {
        Log.d(KEY, string);
    }

    public static void e(String string, Throwable e) {
        Log.e(KEY, string, e);
    }

    public static void d(String string, Throwable e) {
        Log.d(KEY, string, e);
    }

    //记录某事件开始时间
    public static void timer(String key) {
        try {
            times.put(key, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //输出某事件耗时
    public static void timeEnd(String key, String logInfo) {
        try {
            Long startTime = times.remove(key);
            if (startTime != null && startTime > 0) {
                long value = System.currentTimeMillis() - startTime;
                // The millisecond count is appended straight to logInfo, so "load:" with 120 ms
                // logs "load:120". A key with no recorded start logs nothing, and each start is
                // reported only once.
                d(logInfo + value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
