/*
 * Adds no providers: loadInto never puts into the map.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // An isSupported result returns early; otherwise control reaches the class-loader lookup,
    // which also leaves the map alone.
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 3038, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    Router$$Providers$$library.class.getClassLoader();
  }
}
