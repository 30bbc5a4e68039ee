/*
 * Adds two route groups, "gsc_rn" and "rn", to the caller's map. Unlike the other root classes, it
 * has no PatchProxy check, so both puts always run.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$lib_rn implements IRouteRoot {

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    // getClass() returns the runtime class, so a subclass instance would supply its own class
    // loader here.
    routes.put("gsc_rn", RouteMeta.build(getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_rn", null, null, null, -1, -2147483648));
    routes.put("rn", RouteMeta.build(getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$rn", null, null, null, -1, -2147483648));
  }
}
