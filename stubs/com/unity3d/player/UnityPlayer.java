/*
 * Stand-in for Unity's UnityPlayer (com.unity3d.player). Only UnitySendMessage is called: with no
 * engine to receive it, each message is written to the log, tag "Unity", as
 * "gameObject.method: message".
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}
