// Stand-in for React Native's com.facebook.react.bridge.Arguments: Bundle to bridge map.
package com.facebook.react.bridge;

import android.os.Bundle;

import java.util.List;

public class Arguments {
    /** Strings, numbers, booleans and nulls are kept; nested bundles, lists and arrays convert. */
    public static WritableMap fromBundle(Bundle bundle) {
        JavaOnlyMap map = new JavaOnlyMap();
        for (String key : bundle.keySet()) {
            map.put(key, fromJava(bundle.get(key)));
        }
        return map;
    }

    private static Object fromJava(Object value) {
        if (value instanceof Bundle) {
            return fromBundle((Bundle) value);
        } else if (value instanceof List) {
            return JavaOnlyArray.of(((List<?>) value).stream().map(Arguments::fromJava).toArray());
        } else if (value != null && value.getClass().isArray()) {
            Object[] items = new Object[java.lang.reflect.Array.getLength(value)];
            for (int i = 0; i < items.length; i++) {
                items[i] = fromJava(java.lang.reflect.Array.get(value, i));
            }
            return JavaOnlyArray.of(items);
        } else if (value instanceof Character) {
            return value.toString();
        }
        // Any other type is kept as it is, where React Native's fromBundle throws
        // IllegalArgumentException.
        return value;
    }
}
