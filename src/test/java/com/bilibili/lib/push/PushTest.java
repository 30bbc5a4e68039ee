/*
 * Exercises the push library through PushService the way the game calls it. Game plays the game's
 * side, keeping every click, log report and track event the library sends back. newProcess clears
 * BPush's static sInstance and sConfig before each test so initialization runs as it would in a
 * fresh process, and start then calls initPush followed by startPush. The manufacturer set through
 * ShadowBuild decides which registry BPush reports. Tests run in name order (a_ to e_), and flush
 * waits on the library's executor before reading what background work produced.
 */
package com.bilibili.lib.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.gs.push.core.GSPushCallBack;
import com.gs.push.core.GSPushParams;
import com.gs.push.core.PushService;
import com.mirenex.trickcal.PermissionActivity;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The push API as the game drives it, the vendors' notification clicks, the HMS token and the
 * OPPO register id. Each test starts the push library as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PushTest {

    /** The game's side: its push params and the callback, keeping what reaches it. */
    static class Game implements GSPushParams, GSPushCallBack {
        final Application app;
        /**
         * Set only when the library reads isEnableLog, which the tests use as the sign that
         * initPush actually read the params.
         */
        boolean initRead;
        final List<Bundle> clicks = new ArrayList<>();
        /**
         * reports collects logData params, tracks collects trackData params. The assertions search
         * both by key.
         */
        final List<Map<String, String>> reports = new ArrayList<>();
        final List<Map<String, String>> tracks = new ArrayList<>();

        Game(Application app) {
            this.app = app;
        }

        @Override public Application getApplication() { return app; }
        @Override public String getUserId() { return "42"; }
        @Override public String getUserAccessKey() { return "access"; }
        @Override public String getBuvid() { return "buvid"; }
        @Override public boolean isEnablePush() { return true; }
        @Override public boolean isClearReddot() { return true; }
        @Override public boolean isEnableLog() {
            initRead = true;
            return true;
        }
        @Override public void logData(boolean realTime, int code, String logId, Map<String, String> params) {
            reports.add(params);
        }
        @Override public void trackData(boolean realTime, String eventId, Map<String, String> params) {
            tracks.add(params);
        }
        @Override public void onNotificationMessageClicked(Bundle bundle) {
            clicks.add(bundle);
        }
    }

    @Before
    public void newProcess() throws Exception {
        // getDeclaredField throws NoSuchFieldException if either static field is renamed, which
        // fails every test here.
        for (String name : new String[]{"sInstance", "sConfig"}) {
            Field field = BPush.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    private static Game start() {
        Game game = new Game(RuntimeEnvironment.getApplication());
        PushService.initPush(game);
        PushService.startPush();
        return game;
    }

    /** Waits for the push library's background work (the badge clearing). */
    private static void flush() throws Exception {
        // Returns once an empty task submitted after the pending work has run. That covers the
        // earlier tasks only if the executor runs its tasks in order.
        BPush.getPushConfig().getExecutor().submit(() -> { }).get();
    }

    @Test
    public void a_initAndStartPickTheChannel() {
        Application app = RuntimeEnvironment.getApplication();
        // An initializer is used because attachBaseContext is protected. Only getPackageName
        // differs from the real application.
        Application host = new Application() {
            {
                attachBaseContext(app);
            }

            @Override
            public String getPackageName() {
                return "host.without.push.strings";
            }
        };
        Game without = new Game(host);
        PushService.initPush(without);
        PushService.startPush();
        // The host's package name has none of the push strings, so init reads nothing and leaves
        // the config null.
        assertFalse(without.initRead);
        assertNull(BPush.getPushConfig());

        Game game = start();
        assertTrue(game.initRead);
        // No vendor of this device is in the app: the empty channel, with HMS's service off.
        assertTrue(BPush.getBPushManager().getPushRegistry() instanceof EmptyPushRegistry);
        PackageManager pm = app.getPackageManager();
        ComponentName hms = new ComponentName(app, HmsPushService.class);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(hms));

        // The manufacturer is changed after start, yet the next call returns the other registry
        // and enables the service. So the registry is chosen when asked, not fixed at start.
        ShadowBuild.setManufacturer("HUAWEI");
        assertTrue(BPush.getBPushManager().getPushRegistry() instanceof HuaweiNewPushRegistry);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(hms));
    }

    /**
     * The click activity gets task_id, scheme and button extras, and must already be finishing
     * once create returns.
     */
    private static void click(Class<? extends Activity> type, String taskId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("task_id", taskId).putExtra("scheme", "game://" + taskId).putExtra("button", "open");
        assertTrue(Robolectric.buildActivity(type, intent).create().get().isFinishing());
    }

    @Test
    public void b_clicksReachTheGame() throws Exception {
        Game game = start();
        // Click 1 arrives with no callback set. Nothing reaches the game yet, but the loop below
        // expects task ids 1, 2 and 3 in order, so the click is held and delivered once a callback
        // is set.
        PushService.setGSPushCallBack(null);
        click(VivoMessageActivity.class, "1");
        assertTrue(game.clicks.isEmpty());
        PushService.setGSPushCallBack(game);
        click(OppoPushInternalActivity.class, "2");
        click(HonorMessageActivity.class, "3");
        flush();

        assertEquals(3, game.clicks.size());
        for (int i = 0; i < 3; i++) {
            Bundle bundle = game.clicks.get(i);
            assertEquals(String.valueOf(i + 1), bundle.getString("task_id"));
            assertEquals("game://" + (i + 1), bundle.getString("scheme"));
            // "0" because no activity of the app was running when the click arrived.
            assertEquals("0", bundle.getString("foreground"));
            // The game was not running, so the click started it.
            Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(PermissionActivity.class.getName(), launch.getComponent().getClassName());
        }
        // Only Honor's click carries its button.
        assertTrue(game.reports.stream().anyMatch(p -> "3".equals(p.get("task_id")) && "open".equals(p.get("button"))));
        assertFalse(game.reports.stream().anyMatch(p -> "2".equals(p.get("task_id")) && p.containsKey("button")));

        // With one of the game's own screens alive, a click does not start the game again.
        Robolectric.buildActivity(Activity.class).setup();
        click(VivoMessageActivity.class, "4");
        assertEquals("1", game.clicks.get(3).getString("foreground"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void c_hmsTokenReachesTheHuaweiRegistry() {
        ShadowBuild.setManufacturer("HUAWEI");
        Game game = start();
        PushService.setGSPushCallBack(game);
        // The idle runs whatever onNewToken queued on the main looper before the registry and
        // reports are read.
        Robolectric.setupService(HmsPushService.class).onNewToken("hms-token");
        shadowOf(Looper.getMainLooper()).idle();

        IPushRegistry registry = BPush.getBPushManager().getPushRegistry();
        assertTrue(registry instanceof HuaweiNewPushRegistry);
        assertEquals("hms-token", registry.getToken(game.app));
        assertTrue(game.reports.stream().anyMatch(p -> "hms-token".equals(p.get("token"))
                && "huawei".equals(p.get("push_channel"))));
    }

    @Test
    public void e_oppoRegisterIdIsTheTokenAndClicksCarryIt() throws Exception {
        ShadowBuild.setManufacturer("OPPO");
        Game game = start();
        PushService.setGSPushCallBack(game);
        shadowOf(Looper.getMainLooper()).idle();

        IPushRegistry registry = BPush.getBPushManager().getPushRegistry();
        assertTrue(registry instanceof OppoPushRegistry);
        String token = registry.getToken(game.app);
        // The register id itself is the token. The assertion message shows the token if the prefix
        // check fails.
        assertTrue(token, token.startsWith("OPPO_"));
        assertTrue(game.reports.stream().anyMatch(p -> token.equals(p.get("token"))
                && "oppo".equals(p.get("push_channel"))));
        // A failed register keeps the token.
        new OppoPushReceiver().onRegister(1, null);
        assertEquals(token, registry.getToken(game.app));

        click(OppoPushInternalActivity.class, "5");
        flush();
        assertEquals("5", game.clicks.get(0).getString("task_id"));
        // Click reports carry the current token along with the task id.
        assertTrue(game.reports.stream().anyMatch(p -> "5".equals(p.get("task_id")) && token.equals(p.get("token"))));
    }

    /** A Huawei launcher that leaves change_badge unanswered, beside the generic badge provider. */
    public static class Launcher extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "vnd.android.cursor.item/badge"; }
        /**
         * Answers only setAppBadgeCount, echoing the requested count back. Every other method gets
         * null.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            if (!"setAppBadgeCount".equals(method)) {
                return null;
            }
            Bundle result = new Bundle();
            result.putInt("app_badge_count", extras.getInt("app_badge_count"));
            return result;
        }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void d_badgeClearedThroughTheFallbackIsReportedCleared() throws Exception {
        Game game = start();
        PushService.setGSPushCallBack(game);
        // The same provider sits under both authorities. A clear through the first one gets no
        // answer, so the clear falls back to the generic authority, and the track must show result
        // 0 for that uri.
        Robolectric.setupContentProvider(Launcher.class, "com.huawei.android.launcher.settings");
        Robolectric.setupContentProvider(Launcher.class, "com.android.badge");
        BPush.clearBadge();
        flush();
        assertTrue(game.tracks.toString(), game.tracks.stream().anyMatch(p -> "0".equals(p.get("result_code"))
                && "content://com.android.badge/badge".equals(p.get("uri"))));
    }
}
