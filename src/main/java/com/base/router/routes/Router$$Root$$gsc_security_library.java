/*
 * Adds the single route group keyed "gsc_security_library" to the supplied map, unless the
 * PatchProxy result has isSupported set, in which case the map is left untouched.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_security_library implements IRouteRoot {
  /**
   * Passed to PatchProxy along with the integer 3086. The patched root classes here each pass a
   * different integer, from 3084 to 3097.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
     // A hot patch may take over this call.
     if (PatchProxy.proxy(new Object[]{routes},this,changeQuickRedirect,false,3086,new Class[]{Map.class},void.class)
             .isSupported) {
          return;
     }
    routes.put("gsc_security_library", RouteMeta.build(Router$$Root$$gsc_security_library.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_security_library", null, null, null, -1, -2147483648));
  }
}
