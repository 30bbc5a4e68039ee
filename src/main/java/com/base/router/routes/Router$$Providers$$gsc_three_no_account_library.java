/*
 * No providers are registered: loadInto leaves the map unchanged on both of its paths.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_three_no_account_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The providers map is handed to PatchProxy.proxy inside an Object array; an isSupported
    // result stops the method here.
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 3032, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    Router$$Providers$$gsc_three_no_account_library.class.getClassLoader();
  }
}
