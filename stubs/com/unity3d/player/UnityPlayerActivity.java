/*
 * Stand-in for Unity's player activity (com.unity3d.player, shipped inside a Unity export, not in
 * any package registry). The engine is not rebuilt: this is a plain Activity so that the game's
 * MainActivity and its lifecycle forwarding run.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Where Unity would put its player view.
        setContentView(new FrameLayout(this));
    }
}
