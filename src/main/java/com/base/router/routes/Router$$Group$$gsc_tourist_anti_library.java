/*
 * Registers one activity route for the tourist anti group into the caller's map after a patch
 * check that may skip it.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_tourist_anti_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Nothing is put when isSupported is true.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2973, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // Five parameters with three distinct codes: anti_msg, key_from and anti_type to 8,
    // heart_event to 9, model to 10; the loader is fetched inline.
    atlas.put("/gsc_tourist_anti_library/TouristAntiActivity", RouteMeta.build(Router$$Group$$gsc_tourist_anti_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.tourist_anti.TouristAntiActivity", "/gsc_tourist_anti_library/touristantiactivity", "gsc_tourist_anti_library", new HashMap<String, Integer>() {{put("anti_msg", 8); put("key_from", 8); put("anti_type", 8); put("heart_event", 9); put("model", 10); }}, -1, -2147483648));
  }
}
