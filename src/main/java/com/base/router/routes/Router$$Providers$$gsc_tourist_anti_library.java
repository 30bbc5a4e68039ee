/*
 * Empty provider group; its loadInto runs the PatchProxy check and otherwise only fetches its
 * class loader.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_tourist_anti_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 3033, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // Nothing is put, so the map passed in gains no entries from this group.
    Router$$Providers$$gsc_tourist_anti_library.class.getClassLoader();
  }
}
