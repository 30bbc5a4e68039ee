/*
 * Fills the service fields of a OneKeyLoginActivity by looking each one up through the Router by
 * the path in its @Autowired annotation and casting the result to the field's type. It also
 * fetches a SerializationService into its own field, which inject does not otherwise use.
 */
package com.calvalio.one_key;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.IOneKeyLoginService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class OneKeyLoginActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // When the PatchProxy call reports isSupported, inject returns at once and leaves every field
    // of the target untouched.
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 16015, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);

    // The cast throws ClassCastException if target is not a OneKeyLoginActivity.
    OneKeyLoginActivity substitute = (OneKeyLoginActivity) target;
    substitute.routeProcessService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
    substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    substitute.oneKeyLoginService = (IOneKeyLoginService) Router.getInstance().build("/gsc_one_key_login_library/one_key").navigation();
  }
}
