/*
 * Logs in through AccountLoginActivity and follows its results to the /auth/login step and the
 * /auth/user_info_service store. setUp subscribes an observer to the login step that records each
 * bundle's KEY_RESULT, clears the stored user, builds a fresh page, and then clears the log so
 * lost() only sees what the test itself did. tearDown unsubscribes, so one test's observer cannot
 * record another test's results. Some tests call onLoginFailed directly with a prepared
 * UserInfoModel to check where each server code leads without a network round trip.
 */
package com.calvalio.account_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.base.router.launcher.Router;
import com.calvalio.backend.TestBackend;
import com.calvalio.base.GSRoute;
import com.calvalio.base.RouteObserver;
import com.calvalio.base.db.AccountStore;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * The account login page, started by intent, logging in against the back-end stand-in; its
 * result reaches the login step (/auth/login) and the user store (/auth/user_info_service).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginActivityTest {
    private final List<Integer> results = new ArrayList<>();
    private final RouteObserver observer = new RouteObserver() {
        @Override
        public void update(Observable o, Object arg) {
            results.add(((Bundle) arg).getInt(GSRoute.KEY_RESULT));
        }
    };
    private RouteProcessService loginStep;
    private UserInfoService users;
    private AccountLoginActivity page;

    @Before
    public void setUp() {
        loginStep = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
        loginStep.subscribe(observer);
        users = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        // Cleared so that the assertNull checks below only pass if the login under test stored
        // nothing.
        users.setUserInfo(null);
        page = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        // Building the page may itself log, so the log is cleared after setup and not before.
        ShadowLog.clear();
    }

    /** What the router reported as lost (paths or classes not in the build). */
    private static String lost() {
        // Joins every message logged under the "Router" tag, one per line. The tests search it for
        // the route or class that could not be found.
        StringBuilder lost = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Router")) {
            lost.append(item.msg).append('\n');
        }
        return lost.toString();
    }

    @After
    public void tearDown() {
        loginStep.unSubscribe(observer);
    }

    private void login(String account, String pwd) {
        page.accountInput.setText(account);
        page.passwordInput.setText(pwd);
        page.loginButton.performClick();
    }

    @Test
    public void wrongPasswordShowsErrorThenRightPairLogsIn() throws Exception {
        // Registers the account on the server and returns its uid, which the successful login must
        // then store.
        String uid = TestBackend.start().accounts.add("player7", "secret7");

        login("player7", "secret8");
        TestBackend.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(users.getUserInfo());
        // A wrong password neither stores a user nor reports to the login step.
        assertTrue(results.isEmpty());
        assertFalse(page.isFinishing());

        login("player7", "secret7");
        TestBackend.await(() -> !results.isEmpty());
        assertEquals(Integer.valueOf(1), results.get(0));
        assertEquals(uid, users.getUserInfo().uid);
        // Account login is stored with login_type "2", and the account is saved under its uid in
        // AccountStore's preferences.
        assertEquals("2", users.getUserInfo().login_type);
        assertTrue(page.getSharedPreferences(AccountStore.PREFS, 0).contains(uid));
        assertTrue(page.isFinishing());
    }

    private UserInfoModel answer(String code, String message) {
        UserInfoModel model = new UserInfoModel();
        model.code = code;
        model.message = message;
        // Tagging the text with the code shows which answer produced the toast on screen.
        model.custom_message = "shown " + code;
        return model;
    }

    @Test
    public void serverCodesGoWhereTheScreenSendsThem() {
        // 500001 (like 500031, and 500051 with a message) stores the user and finishes the step,
        // leaving the page open.
        page.onLoginFailed(answer("500001", ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("500001", users.getUserInfo().code);
        assertEquals(Integer.valueOf(1), results.get(0));
        assertFalse(page.isFinishing());

        // 500051 without a message is an ordinary failure: its text is shown.
        users.setUserInfo(null);
        page.onLoginFailed(answer("500051", ""));
        // Any code not sent elsewhere falls through to showing custom_message as a toast.
        assertEquals("shown 500051", ShadowToast.getTextOfLatestToast());

        // 500101 goes to the unregister waiting page (a lost route here), with no toast.
        page.onLoginFailed(answer("500101", "waiting"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lost().contains("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity"));
        // The toast is still the one from the 500051 case, so 500101 showed none, stored no user
        // and reported no result.
        assertEquals("shown 500051", ShadowToast.getTextOfLatestToast());
        assertNull(users.getUserInfo());
        assertEquals(1, results.size());
    }

    @Test
    public void registerAndForgotAreLostRoutesBackClosesAndCloseCancels() {
        // Both links only log a lost route: no activity is started and the page stays open.
        page.regAccountText.performClick();
        page.forgotPwdText.performClick();
        assertTrue(lost().contains("/gsc_phone_reg_library/RegPhoneActivity"));
        assertTrue(lost().contains("com.calvalio.pwd_forgot.ForgotPwdSelectActivity"));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());

        // Back finishes the page and routes to the phone login page (lost here) without reporting
        // a result.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertTrue(lost().contains("/gsc_phone_login_library/PhoneLoginActivity"));
        assertTrue(results.isEmpty());

        // The close button on a second page reports result 2. It is the first result recorded,
        // because back reported nothing.
        Robolectric.buildActivity(AccountLoginActivity.class).setup().get().closeImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(2), results.get(0));
    }
}
