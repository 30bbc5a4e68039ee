/*
 * Checks that DynamicParserImpl types and reads each level of a JavaScript-side value: a map
 * holding an array whose entries are a map and a string.
 */
package com.calvalio.rn.dynamic;

import static org.junit.Assert.assertEquals;

import com.calvalio.rn.service.DynamicParser;
import com.facebook.react.bridge.DynamicFromObject;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.Test;

/**
 * A value from JavaScript read through the parsers, maps and arrays nested in each other.
 */
public class DynamicParserImplTest {

    @Test
    public void readsNestedMapsAndArrays() {
        // The value is {items: [{id: 7}, "x"]}, so index 0 reads as a map and index 1 as a string.
        JavaOnlyMap value = JavaOnlyMap.of("items", JavaOnlyArray.of(JavaOnlyMap.of("id", 7), "x"));
        DynamicParser parser = new DynamicParserImpl(new DynamicFromObject(value));

        assertEquals(DynamicParser.DynamicType.Map, parser.getType());
        DynamicParser.DynamicArrayParser items = parser.asMap().getArray("items");
        assertEquals(DynamicParser.DynamicType.Map, items.getType(0));
        assertEquals(7, items.getMap(0).getInt("id"));
        assertEquals("x", items.getDynamic(1).asString());
    }
}
