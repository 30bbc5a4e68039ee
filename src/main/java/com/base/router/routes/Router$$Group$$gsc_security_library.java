/*
 * Adds one provider route for the security group to the caller's map, keyed by its mixed-case
 * path, after a patch check that can skip it.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gsc_security_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Returns with atlas unchanged when the check result reports isSupported.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2969, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // A provider entry with null parameters; the path argument is the lowercased key.
    atlas.put("/gsc_security_library/SecurityInterface", RouteMeta.build(Router$$Group$$gsc_security_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.security.SecurityInterface", "/gsc_security_library/securityinterface", "gsc_security_library", null, -1, -2147483648));
  }
}
