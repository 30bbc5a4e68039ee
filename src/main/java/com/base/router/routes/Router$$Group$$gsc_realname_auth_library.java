/*
 * Puts two activity routes of the real-name auth group into the caller's map, after a patch check
 * that may return early. Both share key_from (8), model (10) and order (10); the success screen
 * adds r_model (10).
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_realname_auth_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Returns before any put when the check reports isSupported.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2967, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // Fetched once so both builds use the same loader.
    ClassLoader classLoader = Router$$Group$$gsc_realname_auth_library.class.getClassLoader();
    // Four names in the map: key_from maps to 8, the other three to 10.
    atlas.put("/gsc_realname_auth_library/RealNameAuthSuccessActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.calvalio.real.RealNameAuthSuccessActivity", "/gsc_realname_auth_library/realnameauthsuccessactivity", "gsc_realname_auth_library", new HashMap<String, Integer>() {{put("key_from", 8); put("model", 10); put("r_model", 10); put("order", 10); }}, -1, -2147483648));
    atlas.put("/gsc_realname_auth_library/RealNameAuthenticationActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.calvalio.real.RealNameAuthenticationActivity", "/gsc_realname_auth_library/realnameauthenticationactivity", "gsc_realname_auth_library", new HashMap<String, Integer>() {{put("key_from", 8); put("model", 10); put("order", 10); }}, -1, -2147483648));
  }
}
