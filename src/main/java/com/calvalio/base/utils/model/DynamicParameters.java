/*
 * Classifies one raw string parameter by its shape and keeps both the original text and a typed
 * value, with typed getters that fall back to 0, false or null on a mismatch. Parsing happens once
 * in the constructor. Braced text is a JSON object: if it carries an internal class key, the
 * matching parser from DynamicParametersParserRegister builds a custom object from the internal
 * value field; otherwise it becomes a Gson map. Bracketed text becomes a JSONArray, "true" or
 * "false" a Boolean, and anything else an int, then a double, then a plain string.
 */
package com.calvalio.base.utils.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicParameters {
    public static final String __INTERNAL_CLASS_KEY__ = "__INTERNAL_CLASS_KEY__";
    public static final String __INTERNAL_CLASS_VALUE__ = "__INTERNAL_CLASS_VALUE__";
    /**
     * Raw text as passed in; never changed, and it is what asString and toString return.
     */
    public final String parameter;
    public DynamicType dynamicType = DynamicType.Null;
    public Object realValue;

    public DynamicParameters(String parameter) {
        this.parameter = parameter;
        parser();
    }

    private void parser() {
        if (parameter != null) {
            // Only the outer characters are checked, so "{oops}" enters here and drops to
            // DynamicType.String once Gson rejects it.
            if (parameter.startsWith("{") && parameter.endsWith("}")) {
                dynamicType = DynamicType.Map;
                try {
                    JSONObject jsonObject = new JSONObject(parameter);
                    // A missing value field throws and is swallowed, which leaves the type as Map
                    // so the Gson fallback below handles the text.
                    if (jsonObject.has(__INTERNAL_CLASS_KEY__)) {
                        String key = jsonObject.getString(__INTERNAL_CLASS_KEY__);
                        if (!TextUtils.isEmpty(key)) {
                            realValue = DynamicParametersParserRegister.getParserByKey(key).parse(jsonObject.getString(__INTERNAL_CLASS_VALUE__));
                            dynamicType = DynamicType.Object;
                        }
                    }
                } catch (Throwable t) {
                }
                // Also reached when a custom parser returns null; the type then stays Object while
                // realValue holds the Gson map.
                if (realValue == null) {
                    try {
                        // Gson's untyped map parsing turns JSON numbers into Double values.
                        realValue = new Gson().fromJson(parameter, Map.class);
                    } catch (Throwable t) {
                        dynamicType = DynamicType.String;
                        realValue = this.parameter;
                    }
                }

            } else if (parameter.startsWith("[") && parameter.endsWith("]")) {
                dynamicType = DynamicType.Array;
                try {
                    realValue = new JSONArray(parameter);
                } catch (Throwable t) {
                }
            } else if ("true".equals(parameter) || "false".equals(parameter)) {
                dynamicType = DynamicType.Boolean;
                realValue = Boolean.parseBoolean(parameter);
            } else {
                try {
                    // Order matters: "12" becomes INT 12, while "1.5" and "2147483648" fail as int
                    // and become DOUBLE, and "abc" fails both and stays a String.
                    realValue = Integer.valueOf(parameter);
                    dynamicType = DynamicType.INT;
                } catch (Throwable t) {
                    try {
                        realValue = Double.valueOf(parameter);
                        dynamicType = DynamicType.DOUBLE;
                    } catch (Throwable te) {
                        dynamicType = DynamicType.String;
                        realValue = this.parameter;
                    }
                }
            }
        } else {
            dynamicType = DynamicType.Null;
            realValue = null;
        }
    }


    public boolean isNull() {
        return dynamicType == DynamicType.Null;
    }

    public DynamicType getType() {
        return dynamicType;
    }

    public String asString() {
        return parameter;
    }

    public int asInt() {
        // A DOUBLE is truncated, so 1.9 returns 1; every other type returns 0.
        return dynamicType == DynamicType.INT || dynamicType == DynamicType.DOUBLE ? ((Number) realValue).intValue() : 0;
    }

    public double asDouble() {
        return dynamicType == DynamicType.INT || dynamicType == DynamicType.DOUBLE ? ((Number) realValue).doubleValue() : 0;
    }

    public boolean asBoolean() {
        return dynamicType == DynamicType.Boolean ? (boolean) realValue : false;
    }

    public Map asMap() {
        try {
            if (dynamicType == DynamicType.Map) {
                return (Map) realValue;
            } else if (dynamicType == DynamicType.Object) {
                // Converts a custom object to a map by round-tripping it through Gson JSON.
                return new Gson().fromJson(new Gson().toJson(realValue), Map.class);
            }
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * Unchecked cast: a wrong T surfaces only where the caller uses the result, not inside this
     * try.
     */
    public <T> T asT() {
        T result = null;
        try {
            if (dynamicType == DynamicType.Object) {
                result = (T) realValue;
            }
        } catch (Throwable t) {

        }
        return result;
    }

    public enum DynamicType {
        Null,
        Boolean,
        DOUBLE,
        INT,
        String,
        Map,
        Array, Object
    }

    public String toString() {
        return parameter;
    }
}
