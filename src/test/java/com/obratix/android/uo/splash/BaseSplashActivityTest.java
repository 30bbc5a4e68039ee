/*
 * Runs a minimal BaseSplashActivity subclass and checks four things: the splash shows a decoded
 * image, and the image ends invisible after about two seconds of uptime. onSplashStop also runs
 * exactly once, and a later pause and resume does not run it again.
 */
package com.obratix.android.uo.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class BaseSplashActivityTest {

    /** A game's splash: it only counts the ends of the splash. */
    public static class GameSplashActivity extends BaseSplashActivity {
        /**
         * How many times onSplashStop has run; the test expects exactly one.
         */
        int stops;

        @Override
        protected void onSplashStop() {
            stops++;
        }
    }

    @Test
    public void showsTheShippedImageThenStops() throws InterruptedException {
        ActivityController<GameSplashActivity> controller = Robolectric.buildActivity(GameSplashActivity.class).setup();
        GameSplashActivity splash = controller.get();
        // The image is decoded on a background thread; its result comes back through the looper.
        for (int i = 0; i < 100 && splash.stops == 0; i++) {
            // Up to 100 rounds of 50 ms real sleep, about 5 s in all, give the background decode
            // time to finish; each idle then runs what has been posted, and the loop ends early
            // once the splash has stopped.
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The splash's own layout is the first child of the content frame, and the image is its
        // first child.
        ViewGroup layout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        ImageView image = (ImageView) layout.getChildAt(0);
        // The image was decoded and shown through its whole fade (about 2 s of frames).
        assertNotNull(image.getDrawable());
        // uptimeMillis is Robolectric's clock, not wall time.
        assertTrue(SystemClock.uptimeMillis() >= 2000);
        assertEquals(View.INVISIBLE, image.getVisibility());
        assertEquals(1, splash.stops);
        // Coming back to the ended splash does not end it again.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(1, splash.stops);
    }
}
