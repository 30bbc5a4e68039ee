/*
 * Fills the service fields of an AccountLoginActivity by looking each one up through the Router by
 * path. The activity can then use these services without creating them itself.
 */
package com.calvalio.account_login;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class AccountLoginActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  public SerializationService serializationService;

  @Override

  public void inject(Object target) {
    // When the PatchProxy call reports isSupported, injection is skipped entirely and none of the
    // fields below are set.
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 12212,
      new Class[]{Object.class}, void.class).isSupported) {
      return;
    }

    serializationService = Router.getInstance().navigation(SerializationService.class);
    // The target must be an AccountLoginActivity; any other object makes this cast throw
    // ClassCastException.
    AccountLoginActivity _this = (AccountLoginActivity) target;
    _this.securityService = (ISecurityService) Router.getInstance().build("/gsc_security_library/SecurityInterface").navigation();
    _this.routeProcessService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
    _this.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
  }
}
