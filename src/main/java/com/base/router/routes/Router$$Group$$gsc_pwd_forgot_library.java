/*
 * Fills the caller's map with six activity routes for the forgot-password group, each keyed by its
 * path and built through RouteMeta.build with this class's loader. Two entries also carry a map
 * from parameter name to an integer code; the others pass null. A patch check runs first and can
 * skip all six puts.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_pwd_forgot_library implements IRouteGroup {
  /**
   * Public and static so it can be assigned from outside; the class itself never assigns it and
   * only passes it to PatchProxy.proxy.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2964, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // Fetched once and shared by all six builds.
    ClassLoader classLoader = Router$$Group$$gsc_pwd_forgot_library.class.getClassLoader();
    // Map.put replaces any earlier entry with the same key, so calling loadInto twice leaves one
    // freshly built entry per path.
    atlas.put("/gsc_pwd_forgot_library/ForgotPwdEmailActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.calvalio.pwd_forgot.ForgotPwdEmailActivity", "/gsc_pwd_forgot_library/forgotpwdemailactivity", "gsc_pwd_forgot_library", null, -1, -2147483648));
    atlas.put("/gsc_pwd_forgot_library/ForgotPwdPhoneActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.calvalio.pwd_forgot.ForgotPwdPhoneActivity", "/gsc_pwd_forgot_library/forgotpwdphoneactivity", "gsc_pwd_forgot_library", null, -1, -2147483648));
    // Double-brace initialization creates an anonymous HashMap subclass and a new map on each
    // call; all three names map to 8.
    atlas.put("/gsc_pwd_forgot_library/ForgotPwdResetActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.calvalio.pwd_forgot.ForgotPwdResetActivity", "/gsc_pwd_forgot_library/forgotpwdresetactivity", "gsc_pwd_forgot_library", new HashMap<String, Integer>() {{put("verify_tkt", 8); put("captcha_key", 8); put("verify_code", 8); }}, -1, -2147483648));
    atlas.put("/gsc_pwd_forgot_library/ForgotPwdResetResultActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.calvalio.pwd_forgot.ForgotPwdResetResultActivity", "/gsc_pwd_forgot_library/forgotpwdresetresultactivity", "gsc_pwd_forgot_library", null, -1, -2147483648));
    atlas.put("/gsc_pwd_forgot_library/ForgotPwdSelectActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.calvalio.pwd_forgot.ForgotPwdSelectActivity", "/gsc_pwd_forgot_library/forgotpwdselectactivity", "gsc_pwd_forgot_library", null, -1, -2147483648));
    // The last two arguments, -1 and -2147483648 (Integer.MIN_VALUE), are the same in every entry
    // of this group.
    atlas.put("/gsc_pwd_forgot_library/ForgotPwdSmsCodeActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.calvalio.pwd_forgot.ForgotPwdSmsCodeActivity", "/gsc_pwd_forgot_library/forgotpwdsmscodeactivity", "gsc_pwd_forgot_library", new HashMap<String, Integer>() {{put("country_code", 8); put("mobile", 8); put("captcha_key", 8); }}, -1, -2147483648));
  }
}
