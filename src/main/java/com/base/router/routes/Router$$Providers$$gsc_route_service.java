/*
 * Registers five PROVIDER entries, all built with one class loader that is fetched once and
 * reused. The entries span the groups init, gsc_service, common and auth. Like the other guarded
 * classes, it first calls PatchProxy.proxy and registers nothing when that result reports
 * isSupported.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_route_service implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 3027, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    ClassLoader classLoader = Router$$Providers$$gsc_route_service.class.getClassLoader();
    providers.put("com.calvalio.base.service.IgnoreAgreementService", RouteMeta.build(classLoader, RouteType.PROVIDER, "com.calvalio.route_service.service.InitAgreementRouteService", "/init/agreement", "init", null, -1, Integer.MIN_VALUE));
    providers.put("com.calvalio.base.am.IGscActivityManagerService", RouteMeta.build(classLoader, RouteType.PROVIDER, "com.calvalio.route_service.service.GscActivityManagerService", "/gsc_service/ams", "gsc_service", null, -1, Integer.MIN_VALUE));
    // This key lies under com.base.router.facade.service rather than com.calvalio, so this group
    // supplies GscPretreatmentService as the implementation of a router-side interface.
    providers.put("com.base.router.facade.service.PretreatmentService", RouteMeta.build(classLoader, RouteType.PROVIDER, "com.calvalio.route_service.service.GscPretreatmentService", "/common/pretreatment", "common", null, -1, Integer.MIN_VALUE));
    // This entry and the next share the group "auth" but have distinct keys, so neither put
    // overwrites the other.
    providers.put("com.calvalio.base.service.ILoginService", RouteMeta.build(classLoader, RouteType.PROVIDER, "com.calvalio.route_service.service.LoginRouteService", "/auth/login", "auth", null, -1, Integer.MIN_VALUE));
    providers.put("com.calvalio.base.service.UserInfoService", RouteMeta.build(classLoader, RouteType.PROVIDER, "com.calvalio.route_service.UserInfoServiceImpl", "/auth/user_info_service", "auth", null, -1, Integer.MIN_VALUE));
  }
}
