/*
 * Registers four password-change activity routes into the caller's map, each with a parameter map
 * that pairs every name with an integer code. Every map includes "uid", and the other names vary
 * by screen. The patch check at the top can cut the whole registration short.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_pwd_modify_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A true isSupported result ends the call before the loader is fetched, so no entry is added.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2965, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    ClassLoader classLoader = Router$$Group$$gsc_pwd_modify_library.class.getClassLoader();
    // Four names, each mapped to 8; the map is rebuilt on every call.
    atlas.put("/gsc_pwd_modify_library/ModifyPwdActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.calvalio.pwd_modify.ModifyPwdActivity", "/gsc_pwd_modify_library/modifypwdactivity", "gsc_pwd_modify_library", new HashMap<String, Integer>() {{put("uid", 8); put("captcha_key", 8); put("verify_tkt_type", 8); put("verify_code", 8); }}, -1, -2147483648));
    atlas.put("/gsc_pwd_modify_library/ModifyPwdEmailActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.calvalio.pwd_modify.ModifyPwdEmailActivity", "/gsc_pwd_modify_library/modifypwdemailactivity", "gsc_pwd_modify_library", new HashMap<String, Integer>() {{put("uid", 8); put("email", 8); }}, -1, -2147483648));
    atlas.put("/gsc_pwd_modify_library/ModifyPwdPhoneActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.calvalio.pwd_modify.ModifyPwdPhoneActivity", "/gsc_pwd_modify_library/modifypwdphoneactivity", "gsc_pwd_modify_library", new HashMap<String, Integer>() {{put("uid", 8); put("mobile", 8); }}, -1, -2147483648));
    // Takes the union of the email and phone screens' keys: uid, mobile and email.
    atlas.put("/gsc_pwd_modify_library/ModifyPwdSelectActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.calvalio.pwd_modify.ModifyPwdSelectActivity", "/gsc_pwd_modify_library/modifypwdselectactivity", "gsc_pwd_modify_library", new HashMap<String, Integer>() {{put("uid", 8); put("mobile", 8); put("email", 8); }}, -1, -2147483648));
  }
}
