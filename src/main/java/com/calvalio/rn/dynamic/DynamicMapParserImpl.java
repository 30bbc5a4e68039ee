/*
 * Adapts a React Native ReadableMap to DynamicParser.DynamicMapParser, forwarding each keyed read
 * to the wrapped map. Nested values come back wrapped in new array, map or dynamic adapters, and
 * type tags go through DynamicHelper. Key iteration is bridged from ReadableMapKeySetIterator to a
 * plain java.util.Iterator.
 */
package com.calvalio.rn.dynamic;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.calvalio.rn.service.DynamicParser;

import java.util.HashMap;
import java.util.Iterator;

public class DynamicMapParserImpl implements DynamicParser.DynamicMapParser {

    private final ReadableMap origin;

    /**
     * The cast happens at construction, so input that is not a ReadableMap throws
     * ClassCastException here.
     */
    public DynamicMapParserImpl(Object origin) {
        this.origin = (ReadableMap) origin;
    }

    @Override
    public boolean hasKey(String name) {
        return origin.hasKey(name);
    }

    @Override
    public boolean isNull(String name) {
        return origin.isNull(name);
    }

    @Override
    public boolean getBoolean(String name) {
        return origin.getBoolean(name);
    }

    @Override
    public double getDouble(String name) {
        return origin.getDouble(name);
    }

    @Override
    public int getInt(String name) {
        return origin.getInt(name);
    }

    @Override
    public String getString(String name) {
        return origin.getString(name);
    }

    @Override
    public DynamicParser.DynamicArrayParser getArray(String name) {
        return new DynamicArrayParserImpl(origin.getArray(name));
    }

    @Override
    public DynamicParser.DynamicMapParser getMap(String name) {
        return new DynamicMapParserImpl(origin.getMap(name));
    }

    @Override
    public DynamicParser getDynamic(String name) {
        return new DynamicParserImpl(origin.getDynamic(name));
    }


    @Override
    public DynamicParser.DynamicType getType(String name) {
        return DynamicHelper.wrap(origin.getType(name));
    }

    @Override
    public Iterator keySetIterator() {
        // A fresh bridge iterator is taken on every call, so each returned Iterator walks the keys
        // from the start, independently of the others.
        ReadableMapKeySetIterator keySetIterator = origin.keySetIterator();

        // The raw anonymous Iterator does not override remove, so the Iterator default throws
        // UnsupportedOperationException; next returns each key as an Object holding a String.
        return new Iterator() {
            @Override
            public boolean hasNext() {
                return keySetIterator.hasNextKey();
            }

            @Override
            public Object next() {
                return keySetIterator.nextKey();
            }
        };
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        return origin.toHashMap();
    }
}
