/*
 * loadInto adds no providers, so a caller's map has the same entries after the call as before.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_realname_auth_web_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The integer 3026 is unique among these classes; the other arguments follow the same pattern
    // as in the other guarded classes.
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 3026, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    Router$$Providers$$gsc_realname_auth_web_library.class.getClassLoader();
  }
}
