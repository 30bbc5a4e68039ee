/*
 * Drives the SMS verification page end to end. The service is taken from its route and opens the
 * page from a plain Activity; the test then builds that page itself from the captured Intent. Each
 * test submits codes or closes the page, while the listener's callbacks collect in one list. The
 * server from TestBackend.start records the last code it sent, and the tests read that record to
 * make both a right and a wrong code.
 */
package com.calvalio.sms_verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.base.router.launcher.Router;
import com.calvalio.backend.BackendServer;
import com.calvalio.backend.TestBackend;
import com.calvalio.base.service.ISMSVerificationService;
import com.obratix.android.callbacklistener.CallbackListener;
import com.obratix.android.callbacklistener.ObraTixError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The SMS verification job as a game reaches it: the provider fetched through its route, the page
 * opened through its route, the codes checked by the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SMSVerificationTest {
    private BackendServer server;
    private Activity game;
    /**
     * Every callback argument in arrival order: a Bundle from onSuccess, an ObraTixError from
     * onFailed or onError; JUnit makes a new test instance per test, so each test starts with an
     * empty list.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A new back-end for each test; its sms record is where the code that was sent is read
        // from.
        server = TestBackend.start();
        // The activity the page is started from, so its shadow is where the page's Intent can be
        // caught.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Returns the page created, started and resumed. Robolectric does not launch an activity from
     * startActivity, so the Intent is caught on the game's shadow and the activity is built from
     * it; the polling allows for the service starting it later.
     */
    private SMSVerificationActivity open() throws Exception {
        ISMSVerificationService service = (ISMSVerificationService) Router.getInstance()
                .build("/gsc_sms_verification_library/SMSVerificationServiceImpl").navigation();
        service.openSMSVerification(game, "role1", "s1", "bind", "{}", new CallbackListener() {
            public void onSuccess(Bundle bundle) {
                results.add(bundle);
            }

            public void onFailed(ObraTixError error) {
                results.add(error);
            }

            public void onError(ObraTixError error) {
                results.add(error);
            }
        });
        // A one-slot array lets the lambda store the Intent it found, since locals captured by a
        // lambda must be effectively final.
        Intent[] page = new Intent[1];
        TestBackend.await(() -> (page[0] = shadowOf(game).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(SMSVerificationActivity.class, page[0]).setup().get();
    }

    @Test
    public void emptyThenWrongThenRightCode() throws Exception {
        SMSVerificationActivity page = open();
        // The shown number is masked; endsWith leaves room for any text before it.
        assertTrue(page.phoneText.getText().toString().endsWith("138****8000"));

        // An empty code is refused on the page itself, with a toast, and never gets as far as the
        // loading dialog.
        page.submitButton.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertNull(page.mLoadProgressDialog);

        String code = server.sms.lastCode();
        // Only the first digit is changed, to 2 if it was 1 and to 1 otherwise, so the code always
        // differs from the sent one: 123456 becomes 223456, 654321 becomes 154321.
        page.codeEditText.setText((code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        page.submitButton.performClick();
        // The answer comes back asynchronously, so the test waits for the toast; a wrong code
        // leaves the listener silent and the page open.
        TestBackend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(results.isEmpty());
        assertFalse(page.isFinishing());

        page.codeEditText.setText(code);
        page.submitButton.performClick();
        // The right code ends in onSuccess, and the page finishes itself.
        TestBackend.await(() -> !results.isEmpty());
        assertTrue(results.get(0) instanceof Bundle);
        assertTrue(page.isFinishing());
    }

    @Test
    public void closeReportsMinusTwo() throws Exception {
        SMSVerificationActivity page = open();
        // Back does not end the page; only the close button does, and it reports code -2 through
        // the listener.
        page.onBackPressed();
        assertFalse(page.isFinishing());

        page.closeButton.performClick();
        assertEquals(-2, ((ObraTixError) results.get(0)).getErrorCode());
        assertTrue(page.isFinishing());
    }
}
