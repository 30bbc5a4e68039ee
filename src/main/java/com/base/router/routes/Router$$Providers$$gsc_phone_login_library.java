/*
 * Implements IProviderGroup, but loadInto registers nothing, so the map passed in comes back
 * unchanged.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_phone_login_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The proxy call receives the map wrapped in an array, this instance and the static field; an
    // isSupported result means an early return.
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 3017, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    Router$$Providers$$gsc_phone_login_library.class.getClassLoader();
  }
}
