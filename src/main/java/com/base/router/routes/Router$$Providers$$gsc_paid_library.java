/*
 * Provider group whose loadInto adds no entries, so the providers map is left unchanged.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_paid_library implements IProviderGroup {
  /**
   * Static value passed to PatchProxy.proxy; this class never assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // An isSupported result ends the call here. The integer 3016 differs from the value each other
    // guarded class here passes.
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 3016, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    Router$$Providers$$gsc_paid_library.class.getClassLoader();
  }
}
