/*
 * Registers five route groups into the caller's map: auth, common, gsc_service, init and
 * route_service. Each key is paired with the group class that has the same suffix. A PatchProxy
 * result with isSupported set returns before any of the five is added.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_route_service implements IRouteRoot {
  /**
   * Static and never assigned in this class, so it is null unless other code sets it; each
   * loadInto call passes it to PatchProxy.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
     // A hot patch may take over this call.
     if (PatchProxy.proxy(new Object[]{routes},this,changeQuickRedirect,false,3085,new Class[]{Map.class},void.class)
             .isSupported) {
          // Returning here leaves the map as it was passed in, with none of the five entries
          // added.
          return;
     }
    // Map.put replaces any value already under the same key, so a key also used by another root
    // class ends up with whichever loadInto runs last.
    routes.put("auth", RouteMeta.build(Router$$Root$$gsc_route_service.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$auth", null, null, null, -1, -2147483648));
    routes.put("common", RouteMeta.build(Router$$Root$$gsc_route_service.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$common", null, null, null, -1, -2147483648));
    routes.put("gsc_service", RouteMeta.build(Router$$Root$$gsc_route_service.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_service", null, null, null, -1, -2147483648));
    routes.put("init", RouteMeta.build(Router$$Root$$gsc_route_service.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$init", null, null, null, -1, -2147483648));
    routes.put("route_service", RouteMeta.build(Router$$Root$$gsc_route_service.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$route_service", null, null, null, -1, -2147483648));
  }
}
