/*
 * Adds the route group keyed "gsc_wiki_game_tip_library" to the supplied map. The put runs only
 * when the PatchProxy result does not report isSupported.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_wiki_game_tip_library implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
     // A hot patch may take over this call.
     if (PatchProxy.proxy(new Object[]{routes},this,changeQuickRedirect,false,3095,new Class[]{Map.class},void.class)
             .isSupported) {
          return;
     }
    // The group class name is a string literal and must match that class exactly. Map.put replaces
    // any earlier value under this key.
    routes.put("gsc_wiki_game_tip_library", RouteMeta.build(Router$$Root$$gsc_wiki_game_tip_library.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_wiki_game_tip_library", null, null, null, -1, -2147483648));
  }
}
