/*
 * Each check compares a fixed lower-case vendor name with the device's manufacturer and with its
 * brand, ignoring case; a match on either field is enough.
 */
package com.bilibili.lib.push.utils;

import android.os.Build;

/**
 * Tells the device's vendor from its manufacturer or brand.
 */
public class RomUtils {

    public static boolean isHuaweiRom() {
        return isVendor("huawei");
    }

    public static boolean isOppoRom() {
        return isVendor("oppo");
    }

    public static boolean isOnePlusRom() {
        return isVendor("oneplus");
    }

    public static boolean isRealmeRom() {
        return isVendor("realme");
    }

    /**
     * equalsIgnoreCase returns false for a null field, so a missing value never matches.
     */
    private static boolean isVendor(String vendor) {
        return vendor.equalsIgnoreCase(Build.MANUFACTURER) || vendor.equalsIgnoreCase(Build.BRAND);
    }
}
