/*
 * Maps a service interface name to the provider that implements it, so the provider can be found
 * by its interface instead of its path.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$gsc_one_key_login_library implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key is the interface's full name. The path and group are the same as in the group
    // table's entry for this class.
    providers.put("com.calvalio.base.service.IOneKeyLoginService", RouteMeta.build(Router$$Providers$$gsc_one_key_login_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.one_key.OneKeyLoginService", "/gsc_one_key_login_library/one_key", "gsc_one_key_login_library", null, -1, Integer.MIN_VALUE));
  }
}
