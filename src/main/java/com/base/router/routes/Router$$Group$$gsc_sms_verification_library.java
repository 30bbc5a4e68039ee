/*
 * Adds the SMS verification group's routes, one activity and one provider, to the caller's map
 * using one shared class loader, after a patch check that may skip both.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_sms_verification_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2971, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // Read once; both builds below use it.
    ClassLoader classLoader = Router$$Group$$gsc_sms_verification_library.class.getClassLoader();
    // Six parameter names, each prefixed key_ and each mapped to 8; a new anonymous HashMap
    // instance is built per call.
    atlas.put("/gsc_sms_verification_library/SMSVerificationActivity", RouteMeta.build(classLoader, RouteType.ACTIVITY, "com.calvalio.sms_verification.SMSVerificationActivity", "/gsc_sms_verification_library/smsverificationactivity", "gsc_sms_verification_library", new HashMap<String, Integer>() {{put("key_extra_params", 8); put("key_tel", 8); put("key_action_name", 8); put("key_captcha_key", 8); put("key_cp_server_id", 8); put("key_role_id", 8); }}, -1, -2147483648));
    // The provider entry takes no parameters, so null is passed.
    atlas.put("/gsc_sms_verification_library/SMSVerificationServiceImpl", RouteMeta.build(classLoader, RouteType.PROVIDER, "com.calvalio.sms_verification.SMSVerificationServiceImpl", "/gsc_sms_verification_library/smsverificationserviceimpl", "gsc_sms_verification_library", null, -1, -2147483648));
  }
}
