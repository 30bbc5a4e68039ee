/*
 * Provider group that puts no entries into the map it is given.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_tourist_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Unlike lib_rn, this class guards loadInto with PatchProxy.proxy and returns early when the
    // result is isSupported.
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 3034, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    Router$$Providers$$gsc_tourist_library.class.getClassLoader();
  }
}
