/*
 * Reads one entry from the application's manifest meta-data as a string. On its own path it never
 * returns null: an absent key or any lookup failure yields an empty string.
 */
package com.base.ibasetask.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class Utils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String readMetaAsString(Context context, String key) {
        // When the proxy reports support, its result is returned and the lookup is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, key}, (Object) null, changeQuickRedirect, true, 2203, new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // Without GET_META_DATA metaData is null. An application with no meta-data
            // also leaves it null, and that ends in the catch.
            Object value = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get(key);
            if (value != null) {
                // Non-string values are converted, e.g. integer meta-data 5 becomes "5".
                return String.valueOf(value);
            }
            return "";
        } catch (Throwable th) {
            return "";
        }
    }
}
