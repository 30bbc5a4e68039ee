/*
 * Adds the root-table entry that leads from the group name to the class holding that group's
 * routes.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Registers the gsc_one_key_login_library group.
 */
public class Router$$Root$$gsc_one_key_login_library implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    // Only the target class name matters here: the type is UNKNOWN, and path, group and parameters
    // are null.
    routes.put("gsc_one_key_login_library", RouteMeta.build(Router$$Root$$gsc_one_key_login_library.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_one_key_login_library", null, null, null, -1, -2147483648));
  }
}
