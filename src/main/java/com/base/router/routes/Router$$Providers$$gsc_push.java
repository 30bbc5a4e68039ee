package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_push implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 3021, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // Group "gsc_push_library" differs from this class's suffix but matches the path's first
    // segment, as in every entry here. Put overwrites an existing key.
    providers.put("com.calvalio.base.service.IPushAuthService", RouteMeta.build(Router$$Providers$$gsc_push.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio_push.PushAuthServiceImpl", "/gsc_push_library/PushAuthServiceImpl", "gsc_push_library", null, -1, Integer.MIN_VALUE));
  }
}
