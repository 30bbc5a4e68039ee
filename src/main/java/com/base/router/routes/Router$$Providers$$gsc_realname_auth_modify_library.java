/*
 * Implements IProviderGroup without adding entries; loadInto either returns early or reads its
 * class loader and returns.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_realname_auth_modify_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 3025, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // The loader value is discarded, so no RouteMeta is built and the map keeps its size.
    Router$$Providers$$gsc_realname_auth_modify_library.class.getClassLoader();
  }
}
