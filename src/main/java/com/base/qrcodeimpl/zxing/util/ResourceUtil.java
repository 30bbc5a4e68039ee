/*
 * Looks up resource ids by name and type in the app's own package.
 */
package com.base.qrcodeimpl.zxing.util;

import android.content.Context;

/**
 * 按名字取应用包内的资源 id，找不到为 0
 */
public class ResourceUtil {

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    private static int getIdentifier(Context context, String name, String type) {
        // The type is passed apart from the name, so getLayoutId searches layout resources only.
        // An unknown name yields 0, which callers must check before using the id.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
