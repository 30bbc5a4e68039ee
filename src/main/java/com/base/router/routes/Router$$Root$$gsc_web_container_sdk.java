/*
 * Adds one route group under the short key "gsc_web", not the class suffix
 * "gsc_web_container_sdk". A supported PatchProxy result returns before the put.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_web_container_sdk implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
     // A hot patch may take over this call.
     if (PatchProxy.proxy(new Object[]{routes},this,changeQuickRedirect,false,3093,new Class[]{Map.class},void.class)
             .isSupported) {
          return;
     }
    // The key and the group class suffix are both "gsc_web", so renaming either one means editing
    // both strings here.
    routes.put("gsc_web", RouteMeta.build(Router$$Root$$gsc_web_container_sdk.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_web", null, null, null, -1, -2147483648));
  }
}
