/*
 * Registers the share service as one PROVIDER entry in the map handed to loadInto, with path
 * "/share/share" in group "share". The PatchProxy guard runs first and can end the call before
 * anything is put.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_share implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The map is wrapped in an Object array and its type given as Map.class, with void.class for
    // the return type, matching loadInto's signature.
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 3029, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // The key is an interface under com.calvalio_share, not com.calvalio.base.service; put replaces any
    // earlier entry with this key.
    providers.put("com.calvalio_share.service.IShareService", RouteMeta.build(Router$$Providers$$gsc_share.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio_share.service.ShareService", "/share/share", "share", null, -1, Integer.MIN_VALUE));
  }
}
