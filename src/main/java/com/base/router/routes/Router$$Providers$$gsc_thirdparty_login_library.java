/*
 * Registers the third-party login provider: the key is the ILoginThirdpartyService interface name
 * and the value a PROVIDER RouteMeta for ThirdpartyLoginServiceImpl, unless PatchProxy.proxy first
 * reports isSupported.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_thirdparty_login_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 3031, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // The group "thirdparty_login_library" lacks the gsc_ prefix carried by this class's name; the
    // path starts with the same string.
    providers.put("com.calvalio.base.service.ILoginThirdpartyService", RouteMeta.build(Router$$Providers$$gsc_thirdparty_login_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.thirdparty_login.ThirdpartyLoginServiceImpl", "/thirdparty_login_library/ThirdpartyLoginServiceImpl", "thirdparty_login_library", null, -1, Integer.MIN_VALUE));
  }
}
