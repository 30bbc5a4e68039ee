/*
 * Tests IRnService's bundle handling against a BackendServer of its own, started and stopped for
 * each test instead of TestBackend's shared one, with stored bundles wiped in setUp. Helpers lay
 * out stored bundles as <download dir>/<version>/<name>.android.bundle and build the one-entry
 * zips that the server publishes. checkUpdate finishes later, so tests poll the file system while
 * idling the looper. The launch tests inspect the scripts and JS calls recorded by each
 * container's CatalystInstance.
 */
package com.calvalio.rn.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.base.rn.GscRnManager;
import com.base.rn.update.RnBundleStore;
import com.calvalio.backend.BackendServer;
import com.calvalio.rn.GscDebugRNActivity;
import com.calvalio.rn.GscReactActivity;
import com.calvalio.rn.GscReactActivityTest;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReadableMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Bundle updates against the back-end stand-in, launchBiz choosing between the stored and the
 * shipped bundle, the preloaded container, the debug page's params, and a bundle that is not
 * shipped.
 */
@RunWith(RobolectricTestRunner.class)
public class GscRnServiceImplTest {
    private BackendServer server;
    private IRnService service;

    @Before
    public void setUp() throws IOException {
        // A new server per test keeps published bundles from reaching other tests; tearDown stops
        // it.
        server = new BackendServer().start("127.0.0.1", 0);
        service = GscReactActivityTest.service();
        // Deletes every stored bundle so that versions from earlier tests can neither win in
        // launchBiz nor be counted as stale.
        RnBundleStore.deleteAllBundles();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static File stored(String name, int version) {
        // For example, stored("PwdLogin", 3) is PwdLogin's download dir +
        // "/3/PwdLogin.android.bundle".
        return new File(RnBundleStore.getBizBundleDownloadDir(name), version + "/" + name + ".android.bundle");
    }

    private static void store(String name, int version) throws IOException {
        stored(name, version).getParentFile().mkdirs();
        // The content names the bundle and its version, so reading it back shows which copy was
        // kept.
        Files.write(stored(name, version).toPath(), ("// " + name + " " + version).getBytes());
    }

    private static byte[] zip(String name) throws IOException {
        return zip(name, "// " + name);
    }

    /**
     * Closing the ZipOutputStream in the try block finishes the archive before its bytes are read.
     */
    private static byte[] zip(String name, String script) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name + ".android.bundle"));
            zip.write(script.getBytes());
        }
        return bytes.toByteArray();
    }

    @Test
    public void checkUpdateStoresNewBundlesAndDeletesStaleOnes() throws Exception {
        store("PwdLogin", 1);
        store("PwdLogin", 2);
        store("Register", 1);
        // PwdLogin 3 is newer than the stored versions 1 and 2. AuthoLogin is published with an
        // explicit checksum, and the checks below expect it to be refused and its temp zip
        // removed.
        server.rn.publish("PwdLogin", 3, zip("PwdLogin"));
        server.rn.publish("AuthoLogin", 1, zip("AuthoLogin"), "0123456789abcdef0123456789abcdef");

        service.checkUpdate(server.url(), "product", "game", "1.0", "user", "device", "channel", "1");
        // Register, no longer listed, is deleted last: the update is then done.
        for (int i = 0; i < 500 && new File(RnBundleStore.getBizBundleDownloadDir("Register")).exists(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertFalse(new File(RnBundleStore.getBizBundleDownloadDir("Register")).exists());
        assertEquals("// PwdLogin", new String(Files.readAllBytes(stored("PwdLogin", 3).toPath())));
        // The previous version 2 is kept beside 3, while version 1 is deleted.
        assertTrue(stored("PwdLogin", 2).exists());
        assertFalse(new File(RnBundleStore.getBizBundleDownloadDir("PwdLogin"), "1").exists());
        assertFalse(new File(RnBundleStore.getBizBundleDownloadDir("AuthoLogin")).exists());
        assertFalse(new File(RnBundleStore.getBizBundleTempDownloadDir("AuthoLogin"), "1.zip").exists());
    }

    @Test
    public void bundleWhoseMd5StartsWithZeroIsStored() throws Exception {
        byte[] zip = null;
        // Regenerates the zip with a changing script until its MD5, printed as 32 hex digits with
        // zero padding, starts with 0. Such a digest printed unpadded would be one digit shorter,
        // and the update must still store the bundle. About one try in sixteen succeeds.
        for (int i = 0; zip == null || !String.format("%032x",
                new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip))).startsWith("0"); i++) {
            zip = zip("PwdLogin", "// PwdLogin " + i);
        }
        server.rn.publish("PwdLogin", 3, zip);

        service.checkUpdate(server.url(), "product", "game", "1.0", "user", "device", "channel", "1");
        for (int i = 0; i < 500 && !stored("PwdLogin", 3).exists(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue(stored("PwdLogin", 3).exists());
    }

    @Test
    public void launchBizOpensTheNewerOfStoredAndShippedBundle() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("from", "game");
        // OneKeyLogin ships at version 103: a stored 103 does not beat it.
        store("OneKeyLogin", 103);
        GscReactActivity shipped = GscReactActivityTest.launch("OneKeyLogin", extras);
        // A stored 104 does, also when an unfinished 105 lies beside it.
        store("OneKeyLogin", 104);
        // Version 105 is an empty directory with no bundle file, so it is skipped and 104 is
        // chosen.
        new File(RnBundleStore.getBizBundleDownloadDir("OneKeyLogin"), "105").mkdirs();
        GscReactActivity newer = GscReactActivityTest.launch("OneKeyLogin", extras);

        // In both containers the platform bundle loads first. The business bundle then comes from
        // assets when shipped, or by absolute path when stored.
        assertEquals(Arrays.asList("assets://rn_bundles/platform.android.bundle", "assets://rn_bundles/OneKeyLogin.android.bundle"),
                catalyst(shipped).getLoadedScripts());
        assertEquals(Arrays.asList("assets://rn_bundles/platform.android.bundle", stored("OneKeyLogin", 104).getAbsolutePath()),
                catalyst(newer).getLoadedScripts());
        // The first JS call runs the module through AppRegistry, with the extras as its initial
        // props.
        CatalystInstance.JSCall run = catalyst(newer).getJSCalls().get(0);
        assertEquals(Arrays.asList("AppRegistry", "runApplication", "OneKeyLogin", "game"),
                Arrays.asList(run.module, run.method, run.args.get(0), ((ReadableMap) run.args.get(1)).getString("from")));
        // A module with no shipped bundle and none stored makes launchBiz return false.
        assertFalse(service.launchBiz("NotShipped", extras));

        // The event goes out through RCTDeviceEventEmitter.emit, with its name as the first
        // argument.
        service.registerEventEmitter(newer, "loginResult", extras);
        List<CatalystInstance.JSCall> calls = catalyst(newer).getJSCalls();
        assertEquals("RCTDeviceEventEmitter.emit loginResult", calls.get(calls.size() - 1).module + "."
                + calls.get(calls.size() - 1).method + " " + calls.get(calls.size() - 1).args.get(0));
    }

    @Test
    public void containerAfterPreloadTakesThePreloadedHostOnce() throws Exception {
        // The host is preloaded before platform version 2 is stored. The first launch takes that
        // host; the second builds its own and loads the stored platform bundle.
        service.preloadContainer();
        // A platform bundle stored now reaches only the hosts built after the preload.
        store("platform", 2);
        GscReactActivity preloaded = GscReactActivityTest.launch("PwdLogin", null);
        GscReactActivity own = GscReactActivityTest.launch("PwdLogin", null);

        assertEquals("assets://rn_bundles/platform.android.bundle", catalyst(preloaded).getLoadedScripts().get(0));
        assertEquals(stored("platform", 2).getAbsolutePath(), catalyst(own).getLoadedScripts().get(0));
    }

    @Test
    public void debugPageStartsWithItsParams() {
        Bundle params = new Bundle();
        params.putString("stage", "qa");
        service.toDebugRnPage("Lobby", params);
        // The service starts the page from the application it was first given, maybe an earlier
        // test's, whose own instrumentation records it.
        ActivityThread thread = ReflectionHelpers.getField(GscRnManager.application.getBaseContext(), "mMainThread");
        // Reflection reaches the shadow instrumentation of that application's main thread, which
        // recorded the start.
        Intent intent = ReflectionHelpers.callInstanceMethod(Shadow.extract(thread.getInstrumentation()), "getNextStartedActivity");
        GscDebugRNActivity page = Robolectric.buildActivity(GscDebugRNActivity.class, intent).setup().get();

        // The root view carries the module name, and the params as app properties, so the check
        // reads "Lobby" and stage "qa".
        ReactRootView root = (ReactRootView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Lobby qa", root.getJSModuleName() + " " + root.getAppProperties().getString("stage"));
    }

    @Test
    public void bundleNotShippedFailsToLoad() {
        // The extras name an assets bundle that is not shipped, so setup throws while loading the
        // script.
        Intent intent = new Intent().putExtra("main_component_name", "Lobby")
                .putExtra("rn_bundle_name", "rn_bundles/Lobby.android.bundle").putExtra("rn_bundle_type", "ASSERT");

        RuntimeException e = assertThrows(RuntimeException.class,
                () -> Robolectric.buildActivity(GscReactActivity.class, intent).setup());
        assertTrue(e.getMessage().startsWith("Unable to load script from assets 'rn_bundles/Lobby.android.bundle'"));
    }

    private static CatalystInstance catalyst(GscReactActivity activity) {
        return activity.getGscReactInstanceManager().getCurrentReactContext().getCatalystInstance();
    }
}
