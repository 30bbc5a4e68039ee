/*
 * Registers a single activity route for the real-name web group into the caller's map unless the
 * patch check ends the call first.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_realname_auth_web_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A true isSupported from PatchProxy.proxy skips the one put below.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2968, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // Same parameter set as the real-name authentication route, key_from to 8 and model and order
    // to 10; the loader is fetched inline because only one entry is built.
    atlas.put("/gsc_realname_auth_web_library/RealNameWebActivity", RouteMeta.build(Router$$Group$$gsc_realname_auth_web_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.realname_web.RealNameWebActivity", "/gsc_realname_auth_web_library/realnamewebactivity", "gsc_realname_auth_web_library", new HashMap<String, Integer>() {{put("key_from", 8); put("model", 10); put("order", 10); }}, -1, -2147483648));
  }
}
