/*
 * Bridge-neutral view of a React Native dynamic value: check getType or isNull, then call the
 * matching accessor. Arrays and maps read children by index or key through the same typed getters
 * and can flatten into plain Java collections.
 */
package com.calvalio.rn.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A value handed over by React Native, read without the bridge types.
 */
public interface DynamicParser {

    /**
     * One constant per JSON-like kind, so a caller can switch on it to choose an accessor.
     */
    enum DynamicType {
        Null, Boolean, Number, String, Map, Array
    }

    boolean isNull();

    boolean asBoolean();

    double asDouble();

    int asInt();

    String asString();

    DynamicArrayParser asArray();

    DynamicMapParser asMap();

    DynamicType getType();

    void recycle();

    interface DynamicArrayParser {
        int size();

        boolean isNull(int index);

        boolean getBoolean(int index);

        double getDouble(int index);

        int getInt(int index);

        String getString(int index);

        DynamicArrayParser getArray(int index);

        DynamicMapParser getMap(int index);

        DynamicParser getDynamic(int index);

        DynamicType getType(int index);

        ArrayList<Object> toArrayList();
    }

    interface DynamicMapParser {
        boolean hasKey(String name);

        boolean isNull(String name);

        boolean getBoolean(String name);

        double getDouble(String name);

        int getInt(String name);

        String getString(String name);

        DynamicArrayParser getArray(String name);

        DynamicMapParser getMap(String name);

        DynamicParser getDynamic(String name);

        DynamicType getType(String name);

        /**
         * Raw Iterator, so each key arrives as Object and needs a cast to String.
         */
        Iterator keySetIterator();

        HashMap<String, Object> toHashMap();
    }
}
