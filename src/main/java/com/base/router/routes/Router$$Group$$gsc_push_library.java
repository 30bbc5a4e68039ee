/*
 * Registers two route entries of the push group, one activity and one provider, into the caller's
 * map keyed by path; a patch check that runs first can skip the registration.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gsc_push_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // When the object returned by PatchProxy.proxy reports isSupported, the method returns at once
    // and atlas is left unchanged; otherwise the puts below run.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2963, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    ClassLoader classLoader = Router$$Group$$gsc_push_library.class.getClassLoader();
    // The key keeps the mixed-case path while the path argument is its lowercased form; null means
    // no parameter map.
    atlas.put("/gsc_push_library/GSCPushAuthActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.calvalio_push.GSCPushAuthActivity", "/gsc_push_library/gscpushauthactivity", "gsc_push_library", null, -1, -2147483648));
    atlas.put("/gsc_push_library/PushAuthServiceImpl", RouteMeta.build(classLoader, RouteType.PROVIDER, "com.calvalio_push.PushAuthServiceImpl", "/gsc_push_library/pushauthserviceimpl", "gsc_push_library", null, -1, -2147483648));
  }
}
