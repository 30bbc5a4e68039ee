package com.calvalio.base.utils;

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
            if (field.isSynthetic() || !Modifier.isPublic(field.getModifiers())) {
                continue;
            }
            try {
                Object value = field.get(Modifier.isStatic(field.getModifiers()) ? null : object);
                if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                    map.put(field.getName(), value);
                }
            } catch (IllegalAccessException ignored) {
            }
        }
        return map;
    }
}
