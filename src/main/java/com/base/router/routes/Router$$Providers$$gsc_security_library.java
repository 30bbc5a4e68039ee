/*
 * Maps the ISecurityService interface name to a PROVIDER RouteMeta naming SecurityInterface,
 * unless PatchProxy.proxy first reports isSupported.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_security_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 3028, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // The value names com.calvalio.security.SecurityInterface as the class to provide; the path
    // and the group both use gsc_security_library.
    providers.put("com.calvalio.base.service.ISecurityService", RouteMeta.build(Router$$Providers$$gsc_security_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.security.SecurityInterface", "/gsc_security_library/SecurityInterface", "gsc_security_library", null, -1, Integer.MIN_VALUE));
  }
}
