/*
 * Translates React Native's ReadableType into the DynamicParser.DynamicType enum, constant for
 * constant. The array, map and dynamic adapters all call wrap, so their getType results share this
 * mapping.
 */
package com.calvalio.rn.dynamic;

import com.facebook.react.bridge.ReadableType;
import com.calvalio.rn.service.DynamicParser;

public class DynamicHelper {

    public static DynamicParser.DynamicType wrap(ReadableType readableType) {
        switch (readableType) {
            case Null:
                return DynamicParser.DynamicType.Null;
            case Boolean:
                return DynamicParser.DynamicType.Boolean;
            case Number:
                return DynamicParser.DynamicType.Number;
            case String:
                return DynamicParser.DynamicType.String;
            case Map:
                return DynamicParser.DynamicType.Map;
            case Array:
                return DynamicParser.DynamicType.Array;
            // Any constant not listed above is reported as Null.
            default:
                return DynamicParser.DynamicType.Null;
        }
    }
}
