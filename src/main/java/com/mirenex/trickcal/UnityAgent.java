/*
 * Formats each SDK result as one JSON text and hands it to UnityPlayer.UnitySendMessage, so the
 * Unity side needs only one receiving method.
 */
package com.mirenex.trickcal;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Carries the SDK's results to the Unity side: every event goes to the game object
 * {@link #GAME_OBJECT}, method {@link #METHOD}, as JSON {"event", "code", "payload"}.
 */
public class UnityAgent {
    private static final String TAG = "UnityAgent";
    public static final String GAME_OBJECT = "SdkAgent";
    public static final String METHOD = "OnSdkMessage";

    private final MainActivity mActivity;

    public UnityAgent(MainActivity activity) {
        mActivity = activity;
    }

    /**
     * @param event   the event name, e.g. Login_result
     * @param code    0 for success, 1 for failure
     * @param payload JSON text or ""
     */
    public static void SendMessageToUnity(String event, int code, String payload) {
        JSONObject message = new JSONObject();
        try {
            message.put("event", event);
            message.put("code", code);
            // payload is put as a string, so a JSON payload such as {"a":1} arrives as the escaped
            // text "{\"a\":1}" inside the message, not as a nested object.
            message.put("payload", payload);
        } catch (JSONException e) {
            Log.e(TAG, "SendMessageToUnity", e);
        }
        // Sent even if a put failed, carrying whatever fields were set.
        UnityPlayer.UnitySendMessage(GAME_OBJECT, METHOD, message.toString());
    }
}
