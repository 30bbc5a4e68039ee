/*
 * Each isEnabled call opens the preferences file anew and returns the stored boolean, or false
 * when the flag is missing. A key holding a non-boolean makes getBoolean throw.
 */
package com.calvalio.base.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvalio.base.utils.CommonUtils;

/**
 * The SDK's stored on/off flags, in the preferences file "gsc_flag_store"; a flag that was never
 * stored is off.
 */
public class FlagStore {
    public static final String PREFS = "gsc_flag_store";
    private static final FlagStore INSTANCE = new FlagStore();

    public static FlagStore getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(String flag) {
        return prefs().getBoolean(flag, false);
    }

    private static SharedPreferences prefs() {
        // MODE_PRIVATE keeps the file to the app.
        return CommonUtils.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
