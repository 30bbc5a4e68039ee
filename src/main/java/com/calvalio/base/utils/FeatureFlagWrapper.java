/*
 * Read-only flag lookups: every call re-fetches the private preferences file from the running
 * Application and returns the stored value or the given default.
 */
package com.calvalio.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's feature flags, kept in the preferences file "gsc_feature_flags" where the SDK's
 * configuration stores them; a flag that is not there has the caller's default.
 */
public class FeatureFlagWrapper {
    public static final String PREFS = "gsc_feature_flags";

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    /**
     * Resolved through CommonUtils.getApplication, so callers need not pass a Context.
     */
    private static SharedPreferences prefs() {
        return CommonUtils.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
