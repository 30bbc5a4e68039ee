/*
 * Generic helpers: a JSON-object check, a reflective conversion of an object's public fields into
 * a request body map, and a manifest meta-data lookup.
 */
package com.calvalio.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class CommonTools {

    /** Whether the text is one JSON object. */
    public static boolean checkIsJSONObject(String text) {
        if (text == null) {
            return false;
        }
        try {
            new JSONObject(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The object's String, number and boolean fields (static ones included) by name, as request
     * body parameters.
     */
    public static Map<String, Object> params2BodyMap(Object object) {
        Map<String, Object> map = new HashMap<>();
        for (Field field : object.getClass().getDeclaredFields()) {
            // Only public, non-synthetic fields count. getDeclaredFields gives this class's own
            // fields, so anything a superclass declares never appears.
            if (field.isSynthetic() || !Modifier.isPublic(field.getModifiers())) {
                continue;
            }
            try {
                // Static fields are read with a null receiver. Null values and non-scalar types
                // fail the instanceof tests and are left out, e.g. a null uid or a List field.
                Object value = field.get(Modifier.isStatic(field.getModifiers()) ? null : object);
                if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                    map.put(field.getName(), value);
                }
            } catch (IllegalAccessException ignored) {
            }
        }
        return map;
    }

    /** The application's meta-data value under key, or null when it has none. */
    public static Object readApplicationMeta(Context context, String key) throws PackageManager.NameNotFoundException {
        Bundle metaData = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        // metaData is null when the manifest declares none. An unknown package name reaches the
        // caller as NameNotFoundException.
        return metaData == null ? null : metaData.get(key);
    }
}
