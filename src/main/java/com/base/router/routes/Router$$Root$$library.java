/*
 * Adds one route group under "gs_cloud_storage", a key unrelated to the class suffix "library". A
 * supported PatchProxy result adds nothing.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$library implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
     // A hot patch may take over this call.
     if (PatchProxy.proxy(new Object[]{routes},this,changeQuickRedirect,false,3096,new Class[]{Map.class},void.class)
             .isSupported) {
          return;
     }
    // Lookups must use "gs_cloud_storage", which has the prefix "gs_", not "gsc_".
    routes.put("gs_cloud_storage", RouteMeta.build(Router$$Root$$library.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gs_cloud_storage", null, null, null, -1, -2147483648));
  }
}
