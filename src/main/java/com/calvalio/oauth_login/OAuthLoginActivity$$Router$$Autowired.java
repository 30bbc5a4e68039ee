/*
 * Fills the service fields of an OAuthLoginActivity by looking each one up through the Router
 * singleton, one route path per field, and casting the result to that field's interface type.
 * inject is the only entry point. It first passes the target to PatchProxy.proxy and skips every
 * lookup when that call reports isSupported.
 */
package com.calvalio.oauth_login;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.IOneKeyLoginService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class OAuthLoginActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 15974,
        new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // The cast assumes the target is an OAuthLoginActivity; any other object throws
    // ClassCastException before any field is set.
    OAuthLoginActivity substitute = (OAuthLoginActivity)target;
    substitute.commonService = (ICommonService)Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
    substitute.routeProcessService = (RouteProcessService)Router.getInstance().build("/auth/login").navigation();
    substitute.userInfoService = (UserInfoService)Router.getInstance().build("/auth/user_info_service").navigation();
    substitute.oneKeyLoginService = (IOneKeyLoginService)Router.getInstance().build("/gsc_one_key_login_library/one_key").navigation();
  }
}
