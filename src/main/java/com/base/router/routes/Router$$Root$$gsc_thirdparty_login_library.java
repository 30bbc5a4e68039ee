/*
 * Adds one route group to the supplied map under "thirdparty_login_library", a key without the
 * class name's "gsc_" prefix. A supported PatchProxy result skips the put.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_thirdparty_login_library implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
     // A hot patch may take over this call.
     if (PatchProxy.proxy(new Object[]{routes},this,changeQuickRedirect,false,3089,new Class[]{Map.class},void.class)
             .isSupported) {
          return;
     }
    // Callers must look the group up without the "gsc_" prefix. Map.put replaces an existing entry
    // with this key rather than keeping both.
    routes.put("thirdparty_login_library", RouteMeta.build(Router$$Root$$gsc_thirdparty_login_library.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$thirdparty_login_library", null, null, null, -1, -2147483648));
  }
}
