/*
 * Fills one group's route table with an activity route and a provider route. Both entries are
 * built with the same class loader and group name, so lookups in this group resolve the two
 * classes in the same way.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Registers the one-key login page and its provider under gsc_one_key_login_library.
 */
public class Router$$Group$$gsc_one_key_login_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Fetched once and reused for both entries, which must be loaded by this module's loader.
    ClassLoader classLoader = Router$$Group$$gsc_one_key_login_library.class.getClassLoader();
    // The key keeps the class name's case, while the stored path is lowercased.
    atlas.put("/gsc_one_key_login_library/OneKeyLoginActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.calvalio.one_key.OneKeyLoginActivity", "/gsc_one_key_login_library/onekeyloginactivity", "gsc_one_key_login_library", null, -1, -2147483648));
    // Unlike the activity, this provider's key and stored path are the same string.
    atlas.put("/gsc_one_key_login_library/one_key", RouteMeta.build(classLoader, RouteType.PROVIDER, "com.calvalio.one_key.OneKeyLoginService", "/gsc_one_key_login_library/one_key", "gsc_one_key_login_library", null, -1, -2147483648));
  }
}
