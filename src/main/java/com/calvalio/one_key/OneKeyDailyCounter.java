/*
 * Counts how many times the one-key login screen was opened each calendar day and compares that
 * with a configurable limit. Counts live in the SharedPreferences file "one_key_one_day" under one
 * key per day, so a new day starts from zero without any reset code. One lazily created instance
 * is shared through InstanceHolder.
 */
package com.calvalio.one_key;

import android.content.Context;
import android.content.SharedPreferences;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OneKeyDailyCounter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final OneKeyDailyCounter getInstance() {
        return InstanceHolder.INSTANCE;
    }
    /**
     * Default 5 until setMaxShowCount changes it; kept in memory only, so it returns to 5 on
     * process restart.
     */
    public int maxShowCount = 5;
    /**
     * Opened when the singleton is created, which needs the application object to be available at
     * that point.
     */
    public final SharedPreferences prefs= CommonUtils.getApplication().getSharedPreferences("one_key_one_day", Context.MODE_PRIVATE);

    public static final class InstanceHolder {
        /**
         * The holder class delays creation until the first getInstance call, and class
         * initialisation makes exactly one instance.
         */
        public static final OneKeyDailyCounter INSTANCE = new OneKeyDailyCounter();
    }


    public final void setMaxShowCount(int count) {
        this.maxShowCount = count;
    }

    public final String getTodayDate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15996, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        // Formats with the device's default time zone, so the day boundary follows local device
        // time.
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    public final int getShowCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15995, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A day with no entry reads as 0; entries from earlier days stay in the file.
        return this.prefs.getInt("show_count_" + getTodayDate(), 0);
    }

    public final boolean isUnderDailyLimit() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15993, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // With the default limit of 5, counts 0 to 4 pass and 5 or more fail.
        if (this.maxShowCount > getShowCount()) {
            return true;
        }
        return false;
    }

    public final void incrementShowCount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15994, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads, adds one and writes back; apply saves to disk asynchronously.
        this.prefs.edit().putInt("show_count_" + getTodayDate(), getShowCount() + 1).apply();
    }
}
