/*
 * Adds the route group keyed "gsc_tourist_anti_library" to the caller's map, unless PatchProxy
 * reports isSupported first.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_tourist_anti_library implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
     // A hot patch may take over this call.
     if (PatchProxy.proxy(new Object[]{routes},this,changeQuickRedirect,false,3091,new Class[]{Map.class},void.class)
             .isSupported) {
          // The early return leaves the map untouched.
          return;
     }
    // The group class name is a string literal, so it must match the real group class name
    // exactly.
    routes.put("gsc_tourist_anti_library", RouteMeta.build(Router$$Root$$gsc_tourist_anti_library.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_tourist_anti_library", null, null, null, -1, -2147483648));
  }
}
