/*
 * Wraps one private SharedPreferences file, location_shared_pref, with typed put and get methods;
 * each put writes through a shared editor and applies at once. The constructor reads the context
 * from GSLocationManager, so it works only after init has stored that context.
 */
package com.base.locationlib;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class LocationSharedPreferences {

    private SharedPreferences sharedPreferences;
    /**
     * One editor is created in the constructor and reused by every write, rather than calling
     * edit() each time.
     */
    private SharedPreferences.Editor editor;

    private static final String DEFAULT_SHARED_PREF_NAME = "location_shared_pref";
    private static final int DEFAULT_SHARED_PREF_MODE = Context.MODE_PRIVATE;

    public LocationSharedPreferences() {
        this.sharedPreferences = GSLocationManager.getInstance().getCommonContext().getSharedPreferences(DEFAULT_SHARED_PREF_NAME, DEFAULT_SHARED_PREF_MODE);
        this.editor = this.sharedPreferences.edit();
    }

    public void putInt(String key, int value) {
        this.editor.putInt(key, value);
        // apply updates the in-memory values immediately and writes to disk in the background, so
        // a following get sees the new value.
        editor.apply();
    }

    public void putString(String key, String value) {
        this.editor.putString(key, value);
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        this.editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Takes a boxed Long that is unboxed for the editor; GSLocationManager stores
     * last_permission_time here in epoch seconds.
     */
    public void putLong(String key, Long value) {
        this.editor.putLong(key, value);
        editor.apply();
    }

    public void putStringSet(String key, Set<String> value) {
        this.editor.putStringSet(key, value);
        editor.apply();
    }

    public void putFloat(String key, float value) {
        this.editor.putFloat(key, value);
        editor.apply();
    }

    public void remove(String key) {
        this.editor.remove(key);
        editor.apply();
    }

    public void clear() {
        this.editor.clear();
        this.editor.apply();
    }

    public Integer getInt(String key, int defValue) {
        return this.sharedPreferences.getInt(key, defValue);
    }

    public Float getFloat(String key, float defValue) {
        return this.sharedPreferences.getFloat(key, defValue);
    }

    public String getString(String key, String defValue) {
        return this.sharedPreferences.getString(key, defValue);
    }

    public Long getLong(String key, long defValue) {
        return this.sharedPreferences.getLong(key, defValue);
    }

    public Boolean getBoolean(String key, boolean defValue) {
        return this.sharedPreferences.getBoolean(key, defValue);
    }

    public Set<String> getStringSet(String key, Set<String> defValue) {
        return this.sharedPreferences.getStringSet(key, defValue);
    }
}
