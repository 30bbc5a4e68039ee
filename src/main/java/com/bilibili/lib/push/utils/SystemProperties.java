/*
 * Reads Android system properties through reflection on the hidden
 * android.os.SystemProperties.get(String), looking the method up once when the class loads. If the
 * class or method cannot be found, the handle stays null and every read returns the empty string
 * or the caller's default. Values come back trimmed.
 */
package com.bilibili.lib.push.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class SystemProperties {
    private static final Method getStringProperty =
            getMethod(getClass("android.os.SystemProperties"));

    /**
     * Tries Class.forName first and then the system class loader, returning null if neither finds
     * the class.
     */
    private static Class<?> getClass(String fullName) {
        try {
            Class<?> clazz = Class.forName(fullName);
            if (clazz == null) {
                throw new ClassNotFoundException();
            }
            return clazz;
        } catch (ClassNotFoundException ignored) {
            try {
                return ClassLoader.getSystemClassLoader().loadClass(fullName);
            } catch (ClassNotFoundException notFound) {
                return null;
            }
        }
    }

    private static Method getMethod(Class<?> systemPropertiesClazz) {
        if (systemPropertiesClazz == null) {
            return null;
        }

        try {
            return systemPropertiesClazz.getMethod("get", String.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static String get(String key) {
        if (getStringProperty != null) {
            try {
                Object property = getStringProperty.invoke(null, key);
                // A null or failed read gives "", and a value of "  1 " comes back as "1".
                return property == null ? "" : trimToEmpty(property.toString());
            } catch (Exception e) {
                return "";
            }
        } else {
            return "";
        }
    }

    public static String get(String key, String def) {
        if (getStringProperty != null) {
            try {
                // A value that is blank after trimming, such as "   ", is replaced by def.
                String property = trimToEmpty((String) getStringProperty.invoke(null, key));
                return TextUtils.isEmpty(property) ? def : property;
            } catch (Exception e) {
                return def;
            }
        } else {
            return def;
        }
    }

    public static String trimToEmpty(String str) {
        return str == null ? "" : str.trim();
    }
}
