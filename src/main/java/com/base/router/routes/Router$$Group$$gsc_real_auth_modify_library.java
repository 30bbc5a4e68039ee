/*
 * Adds four activity routes for the real-name modify group to the caller's map. Three of them
 * declare one parameter with code 10, either "model" or "r_model", and the invalid-state screen
 * declares none. A patch check is consulted first and can bypass the registration.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_real_auth_modify_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // If the returned object's isSupported is true, the method returns and atlas is untouched.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2966, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    ClassLoader classLoader = Router$$Group$$gsc_real_auth_modify_library.class.getClassLoader();
    // "model" maps to 10 here and in every other group of this package that declares it.
    atlas.put("/gsc_real_auth_modify_library/RealNameAuthActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.calvalio.real_modify.RealNameAuthActivity", "/gsc_real_auth_modify_library/realnameauthactivity", "gsc_real_auth_modify_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, -2147483648));
    // Passing null rather than an empty map is how entries without parameters are written
    // throughout these groups.
    atlas.put("/gsc_real_auth_modify_library/RealNameAuthInvalidActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.calvalio.real_modify.RealNameAuthInvalidActivity", "/gsc_real_auth_modify_library/realnameauthinvalidactivity", "gsc_real_auth_modify_library", null, -1, -2147483648));
    atlas.put("/gsc_real_auth_modify_library/RealNameAuthMinorActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.calvalio.real_modify.RealNameAuthMinorActivity", "/gsc_real_auth_modify_library/realnameauthminoractivity", "gsc_real_auth_modify_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, -2147483648));
    // This success screen names its parameter "r_model", not "model".
    atlas.put("/gsc_real_auth_modify_library/RealNameSuccessActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.calvalio.real_modify.RealNameSuccessActivity", "/gsc_real_auth_modify_library/realnamesuccessactivity", "gsc_real_auth_modify_library", new HashMap<String, Integer>() {{put("r_model", 10); }}, -1, -2147483648));
  }
}
