/*
 * Name-based resource lookup: every typed getter funnels into getIdentifier with the app's own
 * package name, and getColor and getString build on the id getters.
 */
package com.calvalio.base.utils;

import android.content.Context;

/**
 * Looks the SDK's resources up by name in the app's package, so that SDK code needs no R class.
 * A name that is not there gives 0 (null for a styleable).
 */
public class ResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    public static int getColor(Context context, String name) {
        // The colour name must exist: id 0 passed to Resources.getColor throws
        // Resources.NotFoundException. This theme-taking overload needs API 23.
        return context.getResources().getColor(getColorId(context, name), context.getTheme());
    }

    /** The string resource's text, or defaultValue when the app has no such string. */
    public static String getString(Context context, String name, String defaultValue) {
        int id = getStringId(context, name);
        // 0 is never assigned as a resource id, so it marks a missing name, e.g. an absent name
        // returns defaultValue without calling getString.
        return id == 0 ? defaultValue : context.getString(id);
    }

    /** The attribute ids of a declare-styleable, read from the app's R.styleable. */
    public static int[] getResourceDeclareStyleableIntArray(Context context, String name) {
        try {
            // Styleable arrays are static fields of the generated R$styleable class, not resource
            // ids, hence the reflection. A missing class or field, or a non-array value, gives
            // null.
            Object ids = Class.forName(context.getPackageName() + ".R$styleable").getField(name).get(null);
            return ids instanceof int[] ? (int[]) ids : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
