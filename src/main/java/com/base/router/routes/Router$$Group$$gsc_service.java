/*
 * Registers one provider route under "/gsc_service/ams" unless the patch check returns early.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gsc_service implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A supported check result ends the call with no entry added.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2970, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // Here the key and the path argument are the same string, already lowercase, so no case
    // difference arises; the parameter map is null.
    atlas.put("/gsc_service/ams", RouteMeta.build(Router$$Group$$gsc_service.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.GscActivityManagerService", "/gsc_service/ams", "gsc_service", null, -1, -2147483648));
  }
}
