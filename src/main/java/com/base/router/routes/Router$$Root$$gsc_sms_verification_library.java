/*
 * Adds the route group keyed "gsc_sms_verification_library" to the caller's map, unless PatchProxy
 * reports isSupported first.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_sms_verification_library implements IRouteRoot {
  /**
   * Holds null unless code outside this class assigns it, since nothing here writes to it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
     // A hot patch may take over this call.
     if (PatchProxy.proxy(new Object[]{routes},this,changeQuickRedirect,false,3088,new Class[]{Map.class},void.class)
             .isSupported) {
          return;
     }
    // The loader comes from the class literal, not getClass(), so it stays the same even when
    // loadInto runs on a subclass instance.
    routes.put("gsc_sms_verification_library", RouteMeta.build(Router$$Root$$gsc_sms_verification_library.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_sms_verification_library", null, null, null, -1, -2147483648));
  }
}
