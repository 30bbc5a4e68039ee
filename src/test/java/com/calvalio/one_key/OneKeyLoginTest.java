/*
 * Tests one-key login, with the carrier's behaviour set through system properties: a quick-login
 * config JSON, the operator name, the phone number and the token. setUp sets these and clears the
 * stored user. open subscribes to the login route, builds the page the route started, and idles
 * the looper so the carrier pre-login settles. tearDown clears the properties and the daily
 * counter's preferences, so the shown-count cannot carry over to the next test.
 */
package com.calvalio.one_key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.base.router.launcher.Router;
import com.calvalio.backend.TestBackend;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.GSRoute;
import com.calvalio.base.RouteObserver;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.IOneKeyLoginService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.oauth_login.OAuthLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * One-key login as the login step opens it: the carrier stand-in's token goes to the back-end
 * stand-in, whose user is stored and finishes the step; the service's rules for showing the page.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {
    /**
     * Tests refer to these by index: 0 is the quick-login config, 1 the operator, 2 the phone
     * number and 3 the token.
     */
    private static final String[] SETTINGS = {GSCBaseConfig.QUICK_CONFIG_SETTING, "gsc.operator",
            "gsc.operator.phone", "gsc.operator.token"};
    private Application app;
    private IOneKeyLoginService service;
    private RouteProcessService login;
    private UserInfoService users;
    private final List<Integer> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // quick_login_limit 3 is the daily cap that the limit test uses up.
        System.setProperty(SETTINGS[0], "{\"quick_login_switch\":\"true\",\"mobile_appid\":\"m-app\","
                + "\"mobile_appkey\":\"m-key\",\"quick_login_limit\":\"3\"}");
        System.setProperty(SETTINGS[1], "Mobile");
        System.setProperty(SETTINGS[2], "13900001111");
        System.setProperty(SETTINGS[3], "carrier-token-1");
        service = (IOneKeyLoginService) Router.getInstance().build("/gsc_one_key_login_library/one_key").navigation();
        users = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        users.setUserInfo(null);
        login = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
        ((Observable) login).deleteObservers();
    }

    @After
    public void tearDown() {
        for (String setting : SETTINGS) {
            System.clearProperty(setting);
        }
        // commit writes synchronously, so the counter is already empty when the next test's setUp
        // runs.
        OneKeyDailyCounter.getInstance().prefs.edit().clear().commit();
    }

    /** The page the login step opened first, after the carrier's pre-login. */
    private OneKeyLoginActivity open() {
        login.subscribe(new RouteObserver() {
            @Override
            public void update(Observable o, Object arg) {
                results.add(((Bundle) arg).getInt(GSRoute.KEY_RESULT));
            }
        });
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(OneKeyLoginActivity.class.getName(), page.getComponent().getClassName());
        OneKeyLoginActivity activity = Robolectric.buildActivity(OneKeyLoginActivity.class, page).setup().get();
        // Idling runs the pre-login steps posted to the main looper. These either fill in the
        // masked number or finish the page.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void carrierTokenLogsInTheNumbersUserAndFinishesTheStep() throws Exception {
        OneKeyLoginActivity activity = open();
        // The page masks the middle four digits, so 13900001111 becomes 139****1111.
        assertEquals("139****1111", activity.phoneNumberView.getText().toString());
        activity.oneKeyButton.performClick();
        // The terms are not ticked yet: the agreement dialog asks first.
        ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(activity, "tv_gs_dialog_onekey_submit")).performClick();
        assertTrue(activity.termsCheckView.isChecked());
        TestBackend.await(() -> !results.isEmpty());

        UserInfoModel user = users.getUserInfo();
        assertEquals("0", user.code);
        assertFalse(user.uid.isEmpty());
        assertEquals(Integer.valueOf(1), results.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedTokenOrCarrierFailureFallsBackToOAuthLogin() throws Exception {
        PackageInfo authApp = new PackageInfo();
        authApp.packageName = "tv.danmaku.bili";
        shadowOf(app.getPackageManager()).installPackage(authApp);
        // A token the carrier never issued is refused by the server.
        OneKeyLoginActivity activity = open();
        // Feeds a token the server does not accept straight into the token callback. The page then
        // toasts, finishes and opens OAuth login, which is why the authorisation app's package is
        // installed first.
        activity.onGetAccessToken("m-app", "forged", null);
        TestBackend.await(activity::isFinishing);
        assertEquals("本机号码校验失败，请使用其他方式登录", ShadowToast.getTextOfLatestToast());
        assertEquals(OAuthLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The carrier cannot read the SIM's number: the page closes before it shows.
        System.clearProperty(SETTINGS[2]);
        // With the phone number setting removed, pre-login fails inside open's idle, so the page
        // is already finishing when it is returned.
        activity = open();
        assertTrue(activity.isFinishing());
        assertEquals(OAuthLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(users.getUserInfo());
        assertTrue(results.isEmpty());
    }

    @Test
    public void pageShowsOnlyWithACarrierAndUnderTheDailyLimit() {
        // Enabled at first: the switch is on and no shows have been counted yet.
        assertTrue(service.isOneKeyLoginEnableState(app));
        // An operator other than Mobile still initialises, but the page is not offered.
        System.setProperty(SETTINGS[1], "Other");
        assertTrue(service.initOneKeyLogin(app));
        assertFalse(service.validShowOneKeyLogin(app));

        System.setProperty(SETTINGS[1], "Mobile");
        // Each toOneKeyActivity counts one show. After three shows the limit of 3 from the config
        // is reached, so isOneKeyLoginEnableState turns false.
        for (int shown = 0; shown < 3; shown++) {
            assertTrue(service.validShowOneKeyLogin(app));
            service.toOneKeyActivity(app);
        }
        assertEquals(OneKeyLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(service.isOneKeyLoginEnableState(app));

        // With quick_login_switch set to false, initOneKeyLogin returns false.
        System.setProperty(SETTINGS[0], "{\"quick_login_switch\":\"false\"}");
        assertFalse(service.initOneKeyLogin(app));
    }
}
