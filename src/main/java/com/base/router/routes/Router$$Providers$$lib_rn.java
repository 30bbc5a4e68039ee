/*
 * Registers the IRnService provider with no PatchProxy guard and no static hook field, so the
 * entry is put on every call.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$lib_rn implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // getClass() yields the runtime class, so a subclass would supply its own loader here.
    providers.put("com.calvalio.rn.service.IRnService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.calvalio.rn.service.GscRnServiceImpl", "/rn/GscRnServiceImpl", "rn", null, -1, Integer.MIN_VALUE));
  }
}
