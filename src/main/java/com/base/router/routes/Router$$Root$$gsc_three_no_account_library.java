/*
 * Adds the route group keyed "gsc_three_no_account_library" to the supplied map. The put is
 * skipped when the PatchProxy result reports isSupported.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_three_no_account_library implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
     // A hot patch may take over this call.
     if (PatchProxy.proxy(new Object[]{routes},this,changeQuickRedirect,false,3090,new Class[]{Map.class},void.class)
             .isSupported) {
          // Returning here means loadInto adds no entry, so a later lookup of this key in the map
          // finds only what other code put there.
          return;
     }
    routes.put("gsc_three_no_account_library", RouteMeta.build(Router$$Root$$gsc_three_no_account_library.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_three_no_account_library", null, null, null, -1, -2147483648));
  }
}
