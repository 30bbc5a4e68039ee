/*
 * Adds one route group to the supplied map under the key "share", which differs from the class
 * name suffix. A supported PatchProxy result returns first and adds nothing.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_share implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
     // A hot patch may take over this call.
     if (PatchProxy.proxy(new Object[]{routes},this,changeQuickRedirect,false,3087,new Class[]{Map.class},void.class)
             .isSupported) {
          return;
     }
    // Lookups must use "share", not "gsc_share". The value names the group class by its full name,
    // and the loader comes from this class.
    routes.put("share", RouteMeta.build(Router$$Root$$gsc_share.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$share", null, null, null, -1, -2147483648));
  }
}
