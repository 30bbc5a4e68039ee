/*
 * Registers the one activity route of the gsc_rn group; with no patch check, loadInto writes the
 * entry on every call.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_rn implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // getClass() yields the runtime class, whose loader is passed; extra_params maps to 10, the
    // other three names to 8.
    atlas.put("/gsc_rn/GscReactActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.calvalio.rn.GscReactActivity", "/gsc_rn/gscreactactivity", "gsc_rn", new HashMap<String, Integer>() {{put("main_component_name", 8); put("extra_params", 10); put("rn_bundle_type", 8); put("rn_bundle_name", 8); }}, -1, -2147483648));
  }
}
