/*
 * Starts one BackendServer per JVM on the loopback address and points the SDK at it: the hosts
 * setting, the config's current lines and its API URLs all get the server's URL, so SDK requests
 * in tests reach it. await pumps the Robolectric main looper until a test's condition holds,
 * because network answers are delivered on that looper.
 */
package com.calvalio.backend;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvalio.base.GSCBaseConfig;

import java.io.IOException;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * The back-end stand-in for tests: started once on 127.0.0.1 and an ephemeral port, with the hosts
 * setting (and the hosts already read from it) pointing at it.
 */
public final class TestBackend {
    /**
     * Created lazily by start and never stopped here, so every test in the JVM shares the same
     * server and port.
     */
    private static BackendServer server;

    public static synchronized BackendServer start() throws IOException {
        if (server == null) {
            server = new BackendServer().start("127.0.0.1", 0);
        }
        // Runs on every call, not only the first, so lines a previous test changed are reset to
        // this server.
        System.setProperty(GSCBaseConfig.HOSTS_SETTING, server.url());
        GSCBaseConfig config = GSCBaseConfig.getInstance();
        config.updateLines(config.getLineKey(), Collections.singletonList(server.url()));
        config.switchApiUrls(config.getApiUrls(), Collections.singletonList(server.url()));
        return server;
    }

    /** Runs the main looper until the condition holds (answers arrive there from the network). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Gives up after ten seconds. The 10 ms sleep between idles gives network threads time to
        // post their answers.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
