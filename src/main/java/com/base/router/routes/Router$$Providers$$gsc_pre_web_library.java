/*
 * Provider group with nothing to register; loadInto only consults PatchProxy and then reads its
 * class loader.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_pre_web_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Passing false, the parameter types Map.class and the return type void.class matches
    // loadInto's own signature.
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 3019, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    Router$$Providers$$gsc_pre_web_library.class.getClassLoader();
  }
}
