/*
 * Adds the route group keyed "gsc_tourist_library" to the supplied map, unless the PatchProxy
 * result has isSupported set.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_tourist_library implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
     // A hot patch may take over this call.
     if (PatchProxy.proxy(new Object[]{routes},this,changeQuickRedirect,false,3092,new Class[]{Map.class},void.class)
             .isSupported) {
          return;
     }
    // This key differs from "gsc_tourist_anti_library" only by a middle word, so both can sit in
    // one map without one overwriting the other.
    routes.put("gsc_tourist_library", RouteMeta.build(Router$$Root$$gsc_tourist_library.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_tourist_library", null, null, null, -1, -2147483648));
  }
}
