/*
 * Starts MainActivity before each test, takes its Sdk and clears the log. Each check then parses
 * the log lines tagged Unity, where every line is the GAME_OBJECT.METHOD prefix followed by a JSON
 * object. A pay that never hears back fails once, at the first return to the foreground. A pay
 * with missing keys fails at once. Calls made before Init send nothing.
 */
package com.mirenex.trickcal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Sdk driven as the Unity side drives it: MainActivity started, getSdk().Init(), then commands.
 * What Unity would receive is read from what UnityAgent hands to the Unity player.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    /**
     * A pay order that pay accepts without failing at once, unlike the roleId-only one further
     * down; amount and moneyCount are numbers, the rest strings.
     */
    private static final String ORDER = "{\"roleId\":\"r1\",\"roleName\":\"Ayla\",\"outTradeNo\":\"t-1\","
            + "\"notifyUrl\":\"https://game.example/notify\",\"orderSign\":\"s\",\"amount\":600,\"moneyCount\":60,"
            + "\"productName\":\"Gems\",\"productDesc\":\"60 gems\",\"productid\":\"gems60\",\"extensioninfo\":\"\"}";

    private ActivityController<MainActivity> controller;
    private Sdk sdk;

    @Before
    public void startMainActivity() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        sdk = controller.get().getSdk();
        // Cleared after setup, so lines logged while starting the activity are not counted as
        // messages to Unity.
        ShadowLog.clear();
    }

    /**
     * Every Unity line must carry the prefix, or the test fails there; the rest is parsed as a
     * JSON object, and bad JSON becomes an AssertionError so the lambda throws no checked
     * exception.
     */
    private static List<JSONObject> unityMessages() {
        return ShadowLog.getLogsForTag("Unity").stream().map(l -> {
            String prefix = UnityAgent.GAME_OBJECT + "." + UnityAgent.METHOD + ": ";
            assertTrue(l.msg, l.msg.startsWith(prefix));
            try {
                return new JSONObject(l.msg.substring(prefix.length()));
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        }).collect(Collectors.toList());
    }

    /**
     * A failed pay as Unity sees it: exactly one message, event Pay_result, code 1 and an empty
     * payload.
     */
    private static void assertPayFailed(List<JSONObject> messages) throws JSONException {
        assertEquals(1, messages.size());
        assertEquals("Pay_result", messages.get(0).getString("event"));
        assertEquals(1, messages.get(0).getInt("code"));
        assertEquals("", messages.get(0).getString("payload"));
    }

    @Test
    public void channelValuesComeFromTheManifest() {
        sdk.Init();
        assertEquals("21", sdk.getGlobalChannelId());
        assertEquals("2", sdk.getAreaId());
        assertEquals("3", sdk.getBrandId());
    }

    @Test
    public void payThatNeverReportsBackFailsWhenTheGameReturns() throws Exception {
        sdk.Init();
        sdk.pay(ORDER);
        assertTrue(unityMessages().isEmpty());
        // A full trip to the background and back with no result from billing; the return itself
        // produces the failure.
        controller.pause().stop();
        controller.restart().start().resume();
        assertPayFailed(unityMessages());
        // Later resumes do not send it again.
        controller.pause().resume();
        // Still only the one message, since the log is not cleared between these checks.
        assertEquals(1, unityMessages().size());
    }

    @Test
    public void earlierTripToTheBackgroundDoesNotFailALaterPay() {
        sdk.Init();
        // The background trip comes before the pay, so it must not count as the pay's return.
        controller.pause().stop().restart().start().resume();
        sdk.pay(ORDER);
        // The billing screen only pauses the game.
        controller.pause().resume();
        assertTrue(unityMessages().isEmpty());
    }

    @Test
    public void payWithAMissingKeyFailsAtOnce() throws Exception {
        sdk.Init();
        // Only roleId is given; the failure is already logged when pay returns, with no lifecycle
        // change.
        sdk.pay("{\"roleId\":\"r1\"}");
        assertPayFailed(unityMessages());
    }

    @Test
    public void trackEventRethrowsMalformedJson() {
        sdk.Init();
        // Malformed params are not swallowed: the JSONException reaches the caller.
        assertThrows(JSONException.class, () -> sdk.trackEvent("level_up", "{not json"));
    }

    @Test
    public void guardedCommandsOnlyLogBeforeInit() {
        // Before Init the channel id reads as an empty string, and neither pay nor a background
        // round trip sends anything to Unity; the refusal is only logged under the Sdk's own tag.
        assertEquals("", sdk.getGlobalChannelId());
        sdk.pay(ORDER);
        controller.pause().stop().restart().start().resume();
        assertTrue(unityMessages().isEmpty());
        assertTrue(ShadowLog.getLogsForTag("BiliJalnoVel").stream()
                .anyMatch(l -> l.msg.equals("SDK DO NOT INIT OK!!!")));
    }
}
