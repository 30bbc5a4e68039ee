/*
 * Looks up DynamicParametersParser instances by key in a static map filled with the user info
 * parser at class load. An unknown key is taken to be a class name and gets a fresh
 * ClassNameParser.
 */
package com.calvalio.base.utils.model;

import java.util.HashMap;
import java.util.Map;

public class DynamicParametersParserRegister {
    public static Map<String, DynamicParametersParser> registerMap = new HashMap<>();

    static {
        try {
            register(UserInfoParser.class.newInstance());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static DynamicParametersParser getParserByKey(String key) {
        DynamicParametersParser parser = registerMap.get(key);
        if (parser == null) {
            ClassNameParser classNameParser = new ClassNameParser();
            classNameParser.setClassName(key);
            parser = classNameParser;
        }
        return parser;
    }

    public static void register(DynamicParametersParser parser) {
        // A second parser with the same name replaces the first.
        registerMap.put(parser.name(), parser);
    }
}
