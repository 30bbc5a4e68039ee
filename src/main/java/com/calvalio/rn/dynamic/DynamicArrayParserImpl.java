/*
 * Adapts a React Native ReadableArray to the DynamicParser.DynamicArrayParser interface by
 * forwarding each indexed read to the wrapped array. Nested arrays, maps and dynamic values come
 * back wrapped in new adapter objects, and type tags are translated through DynamicHelper, so
 * callers work only with the DynamicParser types.
 */
package com.calvalio.rn.dynamic;

import com.facebook.react.bridge.ReadableArray;
import com.calvalio.rn.service.DynamicParser;

import java.util.ArrayList;

public class DynamicArrayParserImpl implements DynamicParser.DynamicArrayParser {

    private final ReadableArray origin;

    /**
     * The constructor takes Object and casts, so anything other than a ReadableArray fails here
     * with a ClassCastException rather than at first use.
     */
    public DynamicArrayParserImpl(Object origin) {
        this.origin = (ReadableArray) origin;
    }

    @Override
    public int size() {
        return origin.size();
    }

    @Override
    public boolean isNull(int index) {
        return origin.isNull(index);
    }

    @Override
    public boolean getBoolean(int index) {
        return origin.getBoolean(index);
    }

    @Override
    public double getDouble(int index) {
        return origin.getDouble(index);
    }

    @Override
    public int getInt(int index) {
        return origin.getInt(index);
    }

    @Override
    public String getString(int index) {
        return origin.getString(index);
    }

    @Override
    public DynamicParser.DynamicArrayParser getArray(int index) {
        // Each call builds a new wrapper with no caching, so repeated calls for one index give
        // distinct adapters over the same nested data.
        return new DynamicArrayParserImpl(origin.getArray(index));
    }


    @Override
    public DynamicParser.DynamicMapParser getMap(int index) {
        return new DynamicMapParserImpl(origin.getMap(index));
    }

    @Override
    public DynamicParser getDynamic(int index) {
        return new DynamicParserImpl(origin.getDynamic(index));
    }

    @Override
    public DynamicParser.DynamicType getType(int index) {
        return DynamicHelper.wrap(origin.getType(index));
    }

    @Override
    public ArrayList<Object> toArrayList() {
        return origin.toArrayList();
    }
}
