/*
 * Fills the two service fields of a LoginQRCodeMiniActivity that is passed in as an Object. It
 * looks up a serialization service and the login and user-info services through the router's
 * navigation calls, then assigns them to the target.
 */
package com.briviza;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class LoginQRCodeMiniActivity$$Router$$Autowired implements ISyringe {

    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // When the proxy result reports the call as supported, injection is skipped and the
        // target's service fields stay unset.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 18664, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException if target is of any other type.
        LoginQRCodeMiniActivity substitute = (LoginQRCodeMiniActivity) target;
        substitute.loginService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
        substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    }
}
