/*
 * Fills the caller's map with six activity routes of the three-no-account group: three under an
 * apple subpackage and three directly under the group's package. All six declare "model" with code
 * 10, and some add phone-related names with code 8. A patch check runs first, and when it reports
 * isSupported none of the six entries is written.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_three_no_account_library implements IRouteGroup {
  /**
   * Public and static for outside assignment; this class only passes it to PatchProxy.proxy.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2972, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // One loader shared by the six builds.
    ClassLoader classLoader = Router$$Group$$gsc_three_no_account_library.class.getClassLoader();
    // Only "model" is declared, mapped to 10.
    atlas.put("/gsc_three_no_account_library/AppleThreeNoBindActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.calvalio.three_no_account.apple.AppleThreeNoBindActivity", "/gsc_three_no_account_library/applethreenobindactivity", "gsc_three_no_account_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, -2147483648));
    // country_code, mobile and captcha_key map to 8 and model to 10: the forgot-password SMS code
    // route's three names plus model.
    atlas.put("/gsc_three_no_account_library/AppleThreeNoSMSCodeActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.calvalio.three_no_account.apple.AppleThreeNoSMSCodeActivity", "/gsc_three_no_account_library/applethreenosmscodeactivity", "gsc_three_no_account_library", new HashMap<String, Integer>() {{put("country_code", 8); put("mobile", 8); put("captcha_key", 8); put("model", 10); }}, -1, -2147483648));
    // Keeps mobile (8) alongside model (10).
    atlas.put("/gsc_three_no_account_library/AppleThreeNoSuccessActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.calvalio.three_no_account.apple.AppleThreeNoSuccessActivity", "/gsc_three_no_account_library/applethreenosuccessactivity", "gsc_three_no_account_library", new HashMap<String, Integer>() {{put("mobile", 8); put("model", 10); }}, -1, -2147483648));
    // The non-apple screens from here on each declare only model (10).
    atlas.put("/gsc_three_no_account_library/ThreeNoPhoneActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.calvalio.three_no_account.ThreeNoPhoneActivity", "/gsc_three_no_account_library/threenophoneactivity", "gsc_three_no_account_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, -2147483648));
    atlas.put("/gsc_three_no_account_library/ThreeNoSelectActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.calvalio.three_no_account.ThreeNoSelectActivity", "/gsc_three_no_account_library/threenoselectactivity", "gsc_three_no_account_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, -2147483648));
    // After this last put the map holds all six entries, keyed by mixed-case path.
    atlas.put("/gsc_three_no_account_library/ThreeNoSuccessActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.calvalio.three_no_account.ThreeNoSuccessActivity", "/gsc_three_no_account_library/threenosuccessactivity", "gsc_three_no_account_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, -2147483648));
  }
}
