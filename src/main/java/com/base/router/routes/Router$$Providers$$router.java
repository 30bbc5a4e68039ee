/*
 * Registers the router's own AutowiredService and InterceptorService implementations from
 * com.base.router.core, both in group "Router" and built with one shared class loader, after the
 * PatchProxy guard.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$router implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 3039, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // Read once and passed to both build calls.
    ClassLoader classLoader = Router$$Providers$$router.class.getClassLoader();
    providers.put("com.base.router.facade.service.AutowiredService", RouteMeta.build(classLoader, RouteType.PROVIDER, "com.base.router.core.AutowiredServiceImpl", "/Router/service/autowired", "Router", null, -1, Integer.MIN_VALUE));
    // Its key differs from the previous entry's, so both stay in the map; the group "Router" is
    // capitalized, unlike every other group these classes use.
    providers.put("com.base.router.facade.service.InterceptorService", RouteMeta.build(classLoader, RouteType.PROVIDER, "com.base.router.core.InterceptorServiceImpl", "/Router/service/interceptor", "Router", null, -1, Integer.MIN_VALUE));
  }
}
