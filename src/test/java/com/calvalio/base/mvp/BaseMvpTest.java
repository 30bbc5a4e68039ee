/*
 * Checks host failover in the model layer by sending an SMS-code request through SendSMSCodeModel
 * to a host list that mixes an unreachable address with the local back-end. It also checks that
 * BasePresenter.logData carries on when the log service's route is missing, by reading the
 * router's log. Both tests depend on TestBackend having pointed the config at the local server.
 */
package com.calvalio.base.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvalio.backend.BackendServer;
import com.calvalio.backend.TestBackend;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.sms_verification.mvp.SendSMSCodeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseMvpTest {
    /**
     * Nothing listens on port 1 of the loopback address, so requests to it fail to connect.
     */
    private static final String DEAD = "http://127.0.0.1:1";

    /**
     * The one-slot array lets the anonymous callback write a result into an effectively final
     * local. onSuccess stores the body and onFailure stores "failed <code>", and await pumps the
     * looper until one of them has fired.
     */
    private String send() throws Exception {
        String[] answer = new String[1];
        HashMap<String, Object> params = new HashMap<>();
        params.put("role_id", "role1");
        params.put("action", "bind");
        new SendSMSCodeModel().sendCode(params, new SMSRequestCallback<String>() {
            public void onSuccess(String s) {
                answer[0] = s;
            }

            public void onFailure(String msg, int code) {
                answer[0] = "failed " + code;
            }

            public void onComplete() {
            }
        });
        TestBackend.await(() -> answer[0] != null);
        return answer[0];
    }

    /** A host that cannot be reached is passed over, and the one that answered goes first. */
    @Test
    public void nextHostTriedWhenOneFails() throws Exception {
        BackendServer server = TestBackend.start();
        GSCBaseConfig config = GSCBaseConfig.getInstance();
        config.updateLines(config.getLineKey(), Arrays.asList(DEAD, server.url()));
        assertTrue(send().contains("captcha_key"));
        // After a success, the host that answered moves to the front of SMS_URLS, so [DEAD,
        // server] becomes [server, DEAD].
        assertEquals(Arrays.asList(server.url(), DEAD), GSCBaseConfig.SMS_URLS);

        config.updateLines(config.getLineKey(), Arrays.asList(DEAD, DEAD));
        // With every host dead the callback gets code -1, giving "failed -1".
        assertEquals("failed -1", send());
    }

    /** The log service's route is lost: the router logs it and logData goes on without it. */
    @Test
    public void lostLogRouteIsSwallowed() {
        new BasePresenter<IBaseView>() {
        }.logData("login", "page", "1", "uid", "0", "ok");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Router");
        assertTrue(logs.get(logs.size() - 1).msg.contains("/gsc_log_interface_library/LogInterface"));
    }
}
