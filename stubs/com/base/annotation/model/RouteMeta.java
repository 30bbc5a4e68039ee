/*
 * Stand-in for the router's route record (com.base.annotation, a renamed router library). A route
 * table names its target by class name; the class is loaded only when the route is used.
 */
package com.base.annotation.model;

import com.base.annotation.enums.RouteType;

import java.util.Map;

public class RouteMeta {
    private ClassLoader loader;
    private RouteType type;
    private String className;
    private String path;
    private String group;

    /**
     * This stub keeps no paramsType, priority or extra, unlike the library's route record, which
     * stores all three.
     */
    public static RouteMeta build(ClassLoader loader, RouteType type, String className, String path,
                                  String group, Map<String, Integer> paramsType, int priority, int extra) {
        RouteMeta meta = new RouteMeta();
        meta.loader = loader;
        meta.type = type;
        meta.className = className;
        meta.path = path;
        meta.group = group;
        return meta;
    }

    public RouteType getType() {
        return type;
    }

    public String getClassName() {
        return className;
    }

    public String getPath() {
        return path;
    }

    public String getGroup() {
        return group;
    }

    /** Loads the target class; throws ClassNotFoundException when it is not in the build. */
    public Class<?> loadClass() throws ClassNotFoundException {
        return Class.forName(className, false, loader != null ? loader : RouteMeta.class.getClassLoader());
    }
}
