/*
 * Checks that a second subscriber to the login step displaces the first. After notifyFinish, and
 * once the main looper has run what it queued, only the later observer holds a result bundle. That
 * bundle carries result code 1 and has the caller's arguments nested under KEY_ARGS.
 */
package com.calvalio.route_service.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.base.router.launcher.Router;
import com.calvalio.base.GSRoute;
import com.calvalio.base.RouteObserver;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.RouteSubscriptionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * The login step as the route reaches it (/auth/login): subscribing runs it, and its result goes
 * to the one observer the subscription manager keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRouteServiceTest {

    /**
     * Keeps every argument passed to update, cast to Bundle, in call order, so a test can count
     * deliveries and read them; an argument that is not a Bundle fails the cast with
     * ClassCastException.
     */
    private static class Recorder implements RouteObserver {
        final List<Bundle> results = new ArrayList<>();

        @Override
        public void update(Observable o, Object arg) {
            results.add((Bundle) arg);
        }
    }

    @Test
    public void laterObserverReplacesEarlierAndGetsTheFinish() {
        Application app = RuntimeEnvironment.getApplication();
        // navigation() returns the provider behind the path, or null when the path is lost; a null
        // passes the cast and then throws NullPointerException at withRouteMapProcessListener.
        RouteProcessService login = ((RouteProcessService) Router.getInstance().build("/auth/login").navigation())
                .withRouteMapProcessListener(new RouteSubscriptionManager() {
                });
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        login.subscribe(first);
        // Without the authorisation app (and one-key login) the step goes to phone login, a lost route.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Subscribed after the first, so the assertions below show which of the two the manager
        // keeps.
        login.subscribe(second);

        Bundle args = new Bundle();
        args.putString("uid", "7");
        login.notifyFinish(args);
        // Runs whatever notifyFinish left queued on the main looper; the assertions below only see
        // what has been delivered by then.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(first.results.isEmpty());
        assertEquals(1, second.results.size());
        // Result code 1 comes with the finish, and the caller's bundle comes back nested under
        // KEY_ARGS with uid "7" intact.
        assertEquals(1, second.results.get(0).getInt(GSRoute.KEY_RESULT));
        assertEquals("7", second.results.get(0).getBundle(GSRoute.KEY_ARGS).getString("uid"));
        login.unSubscribe(second);
    }
}
