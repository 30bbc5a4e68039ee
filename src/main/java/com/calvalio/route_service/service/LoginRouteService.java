/*
 * Picks the login page for the route step. The only state is the one-key flag that process sets on
 * each run. The to…Login methods are public through ILoginService and may also be called alone;
 * the flag then stays as the last process left it.
 */
package com.calvalio.route_service.service;

import android.content.Context;

import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.ILoginService;
import com.calvalio.base.service.IOneKeyLoginService;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.OAuthUtils;

/**
 * The login step of the SDK's route (/auth/login). process opens the first login page that can be
 * used: one-key login, else the authorisation app's OAuth login, else phone login. The pages store
 * the user and call notifyFinish; closing them calls notifyCancel. Pages open from the running
 * application.
 */
public class LoginRouteService extends BaseRouteProcessService implements ILoginService {
    /** The authorisation app that OAuth login starts. */
    public static final String OAUTH_APP = "tv.danmaku.bili";

    private boolean oneKeyFirstStep;

    @Override
    public String name() {
        return "login";
    }

    @Override
    public void process() {
        // Reassigned on every run, so a flag from an earlier login never carries over.
        oneKeyFirstStep = toOneKeyLogin();
        // OAuth is tried only when one-key did not open, and phone login only when OAuth did not
        // open either.
        if (!oneKeyFirstStep && !toOauthLogin()) {
            toPhoneLogin();
        }
    }

    /** Opens one-key login when its module is in the build, set up, and allowed today. */
    @Override
    public boolean toOneKeyLogin() {
        Context context = CommonUtils.getApplication();
        IOneKeyLoginService oneKeyLoginService = (IOneKeyLoginService) Router.getInstance()
                .build("/gsc_one_key_login_library/one_key").navigation();
        // Each check runs only when the one before passed, and any failing check returns false
        // with nothing opened, which lets process fall through to OAuth.
        if (oneKeyLoginService == null || !oneKeyLoginService.initOneKeyLogin(context)
                || !oneKeyLoginService.validShowOneKeyLogin(context)) {
            return false;
        }
        oneKeyLoginService.toOneKeyActivity(context);
        return true;
    }

    /** Whether this login began with the one-key page, so the other pages are its second step. */
    @Override
    public boolean isOneKeyFirstStep() {
        return oneKeyFirstStep;
    }

    @Override
    public boolean toPhoneLogin() {
        Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(CommonUtils.getApplication());
        // Always true: phone login is the last resort and never declines.
        return true;
    }

    /** Opens OAuth login when the authorisation app is installed. */
    @Override
    public boolean toOauthLogin() {
        // Nothing is opened when OAuthUtils.isLogin is false for OAUTH_APP, and process then moves
        // on to phone login.
        if (!OAuthUtils.isLogin(OAUTH_APP)) {
            return false;
        }
        Router.getInstance().build("/gsc_oauth_login_library/OAuthLoginActivity").navigation(CommonUtils.getApplication());
        return true;
    }

    /** This step opens no welcome page of its own; one that follows it shows as usual. */
    @Override
    public boolean ignoredShowWelcome() {
        return false;
    }
}
