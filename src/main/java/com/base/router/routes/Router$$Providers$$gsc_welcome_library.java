/*
 * Empty registration: loadInto performs the PatchProxy check and then a discarded class-loader
 * lookup, with no put.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_welcome_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The constant false and the class array describe a single Map parameter and a void result.
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 3036, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    Router$$Providers$$gsc_welcome_library.class.getClassLoader();
  }
}
