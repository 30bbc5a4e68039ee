/*
 * Wraps a single React Native Dynamic value behind the DynamicParser interface, forwarding each
 * conversion to it. Array and map results are wrapped in new DynamicArrayParserImpl and
 * DynamicMapParserImpl adapters, and the type goes through DynamicHelper.
 */
package com.calvalio.rn.dynamic;

import com.facebook.react.bridge.Dynamic;
import com.calvalio.rn.service.DynamicParser;

public class DynamicParserImpl implements DynamicParser {

    private final Dynamic origin;

    public DynamicParserImpl(Object origin) {
        // The cast throws ClassCastException at construction if the argument is not a Dynamic.
        this.origin = (Dynamic) origin;
    }

    @Override
    public boolean isNull() {
        return origin.isNull();
    }

    @Override
    public boolean asBoolean() {
        return origin.asBoolean();
    }

    @Override
    public double asDouble() {
        return origin.asDouble();
    }

    @Override
    public int asInt() {
        return origin.asInt();
    }

    @Override
    public String asString() {
        return origin.asString();
    }

    @Override
    public DynamicParser.DynamicArrayParser asArray() {
        return new DynamicArrayParserImpl(origin.asArray());
    }

    @Override
    public DynamicParser.DynamicMapParser asMap() {
        return new DynamicMapParserImpl(origin.asMap());
    }

    @Override
    public DynamicParser.DynamicType getType() {
        return DynamicHelper.wrap(origin.getType());
    }

    @Override
    public void recycle() {
        // The call is passed straight to the wrapped Dynamic; this adapter keeps its reference and
        // releases nothing itself.
        origin.recycle();
    }
}
