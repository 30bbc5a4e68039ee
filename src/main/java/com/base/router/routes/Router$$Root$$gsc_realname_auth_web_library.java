/*
 * Registers one route group, keyed "gsc_realname_auth_web_library", into the map passed to
 * loadInto. If the PatchProxy result reports isSupported, nothing is added.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_realname_auth_web_library implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
     // A hot patch may take over this call.
     if (PatchProxy.proxy(new Object[]{routes},this,changeQuickRedirect,false,3084,new Class[]{Map.class},void.class)
             .isSupported) {
          return;
     }
    // The group class is named by a plain string rather than a class literal, so renaming that
    // class needs this text edited by hand, because the compiler cannot check it.
    routes.put("gsc_realname_auth_web_library", RouteMeta.build(Router$$Root$$gsc_realname_auth_web_library.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_realname_auth_web_library", null, null, null, -1, -2147483648));
  }
}
