/*
 * Holds a class name and turns a JSON string into an instance of that class by loading the class
 * by name and handing it to Gson; serializes back with Gson. Any failure, including an unset name,
 * yields null.
 */
package com.calvalio.base.utils.model;

import com.google.gson.Gson;

public class ClassNameParser implements DynamicParametersParser {
    public String className;

    @Override
    public Object parse(String value) {
        Object result = null;
        try {
            if (className == null) {
                return result;
            }
            // A name that cannot be loaded throws here and, like any Gson parse error, is
            // swallowed below so the caller gets null.
            Class<?> cls = Class.forName(className);
            return new Gson().fromJson(value, cls);
        } catch (Throwable t) {
        }
        return result;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    @Override
    public String toString(Object realValue) {
        return new Gson().toJson(realValue);
    }

    @Override
    public String name() {
        // Fixed registry key, though the register builds these parsers on demand per class name
        // and does not store this key.
        return "__class__name__";
    }
}
