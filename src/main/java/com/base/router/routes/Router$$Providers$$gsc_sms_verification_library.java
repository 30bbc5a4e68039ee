/*
 * Adds one entry mapping the ISMSVerificationService interface name to RouteMeta for
 * SMSVerificationServiceImpl, built with this class's loader. A PatchProxy.proxy result with
 * isSupported set ends the call first.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_sms_verification_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 3030, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // The first path segment equals the group string, as it does in every other entry these
    // classes register.
    providers.put("com.calvalio.base.service.ISMSVerificationService", RouteMeta.build(Router$$Providers$$gsc_sms_verification_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.sms_verification.SMSVerificationServiceImpl", "/gsc_sms_verification_library/SMSVerificationServiceImpl", "gsc_sms_verification_library", null, -1, Integer.MIN_VALUE));
  }
}
