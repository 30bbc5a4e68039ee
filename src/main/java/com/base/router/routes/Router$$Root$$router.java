/*
 * Adds one route group under the capitalised key "Router" to the supplied map. A PatchProxy result
 * with isSupported set skips the put.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$router implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
     // A hot patch may take over this call.
     if (PatchProxy.proxy(new Object[]{routes},this,changeQuickRedirect,false,3097,new Class[]{Map.class},void.class)
             .isSupported) {
          return;
     }
    // Map keys match by equals, and String equality is case-sensitive, so a lookup for "router"
    // would not find this entry.
    routes.put("Router", RouteMeta.build(Router$$Root$$router.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$Router", null, null, null, -1, -2147483648));
  }
}
