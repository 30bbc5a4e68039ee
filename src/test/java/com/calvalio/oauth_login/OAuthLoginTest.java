/*
 * Exercises the OAuth login page end to end. setUp points the SDK at the local back-end, registers
 * the authorisation app's package, clears the stored user and subscribes to the login route so
 * that each finished step's result code lands in results. The tests take the page that the route
 * started, accept the agreement, and hand back the authorisation app's answer through Robolectric.
 * They then check the stored UserInfoModel, the reported codes and the toasts, and also feed
 * server error codes straight into onLoginResult.
 */
package com.calvalio.oauth_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.base.router.launcher.Router;
import com.calvalio.backend.BackendServer;
import com.calvalio.backend.TestBackend;
import com.calvalio.base.GSCUrlProvider;
import com.calvalio.base.GSRoute;
import com.calvalio.base.GscSdk;
import com.calvalio.base.RouteObserver;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * OAuth login as the login step opens it: the authorisation app's answer goes to the back-end
 * stand-in, whose user is stored and finishes the step.
 */
@RunWith(RobolectricTestRunner.class)
public class OAuthLoginTest {
    private BackendServer server;
    private RouteProcessService login;
    private UserInfoService users;
    /**
     * Result codes from the login route's observer, in arrival order: 1 after a login, 2 after the
     * close icon.
     */
    private final List<Integer> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo authApp = new PackageInfo();
        authApp.packageName = "tv.danmaku.bili";
        // Registers the package with the shadow package manager, since the page starts that
        // package for its answer.
        shadowOf(app.getPackageManager()).installPackage(authApp);
        users = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        // Clears any user stored by an earlier test, so the null checks and fresh logins start
        // clean.
        users.setUserInfo(null);
        login = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
        ((Observable) login).deleteObservers();
        login.subscribe(new RouteObserver() {
            @Override
            public void update(Observable o, Object arg) {
                results.add(((Bundle) arg).getInt(GSRoute.KEY_RESULT));
            }
        });
    }

    /** The page the login step opened, with the authorisation app started from it. */
    private OAuthLoginActivity openAndAuthorize() {
        // Navigating to /auth/login in setUp started this page; its intent is taken from the
        // shadow application and built into an activity.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        OAuthLoginActivity activity = Robolectric.buildActivity(OAuthLoginActivity.class, page).setup().get();
        activity.authTextView.performClick();
        // The terms are not ticked yet: the agreement dialog asks first.
        ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(activity, "tv_gs_dialog_agreement_submit")).performClick();
        assertTrue(activity.termsCheckView.isChecked());
        return activity;
    }

    private void answer(OAuthLoginActivity activity, int resultCode, Intent data) {
        // The page must have started the authorisation app with request code 1000. receiveResult
        // then delivers resultCode and data to the page as that app's answer.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1000, started.requestCode);
        assertEquals("tv.danmaku.bili", started.intent.getComponent().getPackageName());
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
    }

    @Test
    public void authorisedAccountLogsInAndFinishesTheStep() throws Exception {
        OAuthLoginActivity activity = openAndAuthorize();
        // The access key comes from the server's oauth part for acct-1; the refusal test below
        // uses an invented key instead.
        answer(activity, Activity.RESULT_OK, new Intent().putExtra("access_key", server.oauth.authorize("acct-1")));
        TestBackend.await(() -> !results.isEmpty());

        UserInfoModel user = users.getUserInfo();
        assertEquals("0", user.code);
        assertFalse(user.uid.isEmpty());
        assertEquals("true", user.is_new);
        assertEquals("4", user.login_type);
        assertEquals(Integer.valueOf(1), results.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreementLinksOpenPages() throws Exception {
        // Each agreement URL must be served as an HTML page with status 200. The URL is the
        // assertion message, so a failure names the page.
        for (String url : new String[]{GscSdk.getInstance().getUserAgreementUrl(),
                GscSdk.getInstance().getPrivacyPolicyUrl(), GSCUrlProvider.getInstance().getGameAgreementUrl()}) {
            HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(url, 200, page.getResponseCode());
            assertTrue(page.getContentType().startsWith("text/html"));
        }
    }

    @Test
    public void cancelledOrRefusedAuthorisationLogsInNobody() throws Exception {
        OAuthLoginActivity activity = openAndAuthorize();
        answer(activity, Activity.RESULT_CANCELED, null);
        // A cancelled answer shows the gsc_string_oauth_tip toast straight away, without pumping
        // the looper.
        assertEquals(activity.getString(ResourceUtil.getStringId(activity, "gsc_string_oauth_tip")),
                ShadowToast.getTextOfLatestToast());

        // A token the platform never granted (or one used already) is refused by the server.
        activity.startSsoLogin();
        answer(activity, Activity.RESULT_OK, new Intent().putExtra("access_key", "forged"));
        // The refusal arrives from the network, so the looper is pumped until the page shows the
        // expected toast.
        TestBackend.await(() -> "授权已失效，请重新授权".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(users.getUserInfo());
        assertTrue(results.isEmpty());
    }

    @Test
    public void serverCodesGoWhereThePageSendsThem() {
        OAuthLoginActivity activity = openAndAuthorize();
        // Code 500051 toasts custom_message as it is given.
        activity.onLoginResult(model("500051", "", "请稍后再试"));
        assertEquals("请稍后再试", ShadowToast.getTextOfLatestToast());
        // Code 500101 stores no user, and even after idling no result is reported.
        activity.onLoginResult(model("500101", "注销等待期", "x"));
        assertNull(users.getUserInfo());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty());

        // Code 500031 counts as a login: the model itself is stored and result 1 is reported.
        UserInfoModel pending = model("500031", "", "");
        activity.onLoginResult(pending);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pending, users.getUserInfo());
        assertEquals(Integer.valueOf(1), results.get(0));

        // The close icon closes the pages and tells the game the login was cancelled.
        activity.closeImageView.performClick();
        // Idling lets the posted result reach the observer before the checks run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(2), results.get(1));
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds a server answer holding only a code and the two messages; every other field keeps its
     * default.
     */
    private static UserInfoModel model(String code, String message, String customMessage) {
        UserInfoModel model = new UserInfoModel();
        model.code = code;
        model.message = message;
        model.custom_message = customMessage;
        return model;
    }
}
