/*
 * Runs the launcher's start path under a SecurityManager that turns System.exit into an exception,
 * so the JVM outlives the exit. The test then checks the exit status 0, that PermissionActivity is
 * finishing, and the logged init failure with code -101.
 */
package com.mirenex.trickcal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;

/**
 * The app's start as the launcher runs it: App, then PermissionActivity, whose JalnoVel.init finds
 * no implementation and ends the process.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Stops System.exit at its call, so the test JVM lives on and shows what came before it. */
    static final class ExitStopped extends SecurityException {
        /**
         * The status passed to System.exit, read back by the test.
         */
        final int status;

        ExitStopped(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    /**
     * Installs for this one call a SecurityManager whose checkExit throws ExitStopped and which
     * allows every other permission, so only exit is blocked; finally puts the previous manager
     * back even when the call throws. SecurityManager is deprecated for removal, hence the
     * suppression, and newer JDKs refuse setSecurityManager unless it was allowed at JVM start.
     */
    @SuppressWarnings("removal")
    static <T> T stoppingExit(java.util.concurrent.Callable<T> start) throws Exception {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ExitStopped(status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            return start.call();
        } finally {
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void launcherReportsMissingImplementationAndExits() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class);
        try {
            // setup runs create, start and resume; the exit cuts it short somewhere inside, and
            // the controller keeps the activity as far as it got.
            stoppingExit(() -> controller.setup());
            // Reached only if setup came back without calling exit.
            fail("System.exit was not called");
        } catch (ExitStopped stopped) {
            assertEquals(0, stopped.status);
            Log.i("Start", stopped.getMessage() + " stopped at its call");
        }
        // The activity object exists even though setup was cut short, since buildActivity makes it
        // before onCreate runs.
        Activity activity = controller.get();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("Permission").stream()
                .anyMatch(l -> l.msg.equals("init Failed, code = -101, message: ")));
    }
}
