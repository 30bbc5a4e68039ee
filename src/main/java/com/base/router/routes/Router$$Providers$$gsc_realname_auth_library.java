/*
 * A provider group with an empty registration step: loadInto puts nothing into the map.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_realname_auth_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 3024, new Class[]{Map.class}, void.class).isSupported) {
      // Reached only when the proxy result reports isSupported; the rest of loadInto is then
      // skipped.
      return;
    }
    Router$$Providers$$gsc_realname_auth_library.class.getClassLoader();
  }
}
