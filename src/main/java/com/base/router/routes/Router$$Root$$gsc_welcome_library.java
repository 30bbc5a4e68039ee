/*
 * Adds the route group keyed "gsc_welcome_library" to the caller's map, unless PatchProxy reports
 * isSupported first.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_welcome_library implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
     // A hot patch may take over this call.
     if (PatchProxy.proxy(new Object[]{routes},this,changeQuickRedirect,false,3094,new Class[]{Map.class},void.class)
             .isSupported) {
          // Returning early means this root adds nothing; the caller's map keeps only the entries
          // other roots have added.
          return;
     }
    routes.put("gsc_welcome_library", RouteMeta.build(Router$$Root$$gsc_welcome_library.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_welcome_library", null, null, null, -1, -2147483648));
  }
}
