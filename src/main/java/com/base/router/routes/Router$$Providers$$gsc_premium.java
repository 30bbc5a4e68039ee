package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_premium implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 3020, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // Keyed by interface name, so put replaces any earlier entry for it. The implementation is
    // named only as a string, so a rename escapes the compiler.
    providers.put("com.calvalio.base.service.IPremiumService", RouteMeta.build(Router$$Providers$$gsc_premium.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.premuim.PremiumService", "/gsc_premium/PremiumService", "gsc_premium", null, -1, Integer.MIN_VALUE));
  }
}
