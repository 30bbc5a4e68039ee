/*
 * Keeps a fixed table of React Native bundle names shipped in assets with their built-in version
 * numbers, filled once by the static block. getBundleVersion and getBundlePath both count a name
 * as known only if it is a key in that table, so callers can compare versions and locate the asset
 * file from the same lookup.
 */
package com.calvalio.rn.bundle;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存assets目录下的bundle信息，如bundle名称，版本号
 */
public class AssetsBundleInfoHelper {

    private static Map<String, Integer> bundleInfoMap = new HashMap<>();

    static {
        //宿主
        bundleInfoMap.put("platform", 0);
        //业务
        bundleInfoMap.put("PhoneLogin", 0);
        bundleInfoMap.put("AuthoLogin", 0);
        bundleInfoMap.put("PwdLogin", 0);
        bundleInfoMap.put("Register", 0);
        bundleInfoMap.put("CacheLogin", 0);
        bundleInfoMap.put("OneKeyLogin", 103);
    }

    public static void init(Context context) {

    }

    public static int getBundleVersion(String bundleName) {
        if (!TextUtils.isEmpty(bundleName) && bundleInfoMap.containsKey(bundleName)) {
            return bundleInfoMap.get(bundleName);
        } else {
            // An unknown or empty name gives -1, while a listed bundle gives 0 or more, so a
            // version of 0 still means the bundle exists in assets.
            return -1;
        }
    }

    /**
     * 返回assets目录下rn bundle的相对路径
     *
     * @param bundleName
     * @return
     */
    public static String getBundlePath(String bundleName) {
        if (!TextUtils.isEmpty(bundleName) && bundleInfoMap.containsKey(bundleName)) {
            // The path is relative to the assets root; for example "PwdLogin" gives
            // "rn_bundles/PwdLogin.android.bundle".
            return "rn_bundles/" + bundleName + ".android.bundle";
        } else {
            return null;
        }
    }

}
