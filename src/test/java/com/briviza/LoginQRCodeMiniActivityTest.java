/*
 * Runs LoginQRCodeMiniActivity against TestBackend. openPage builds the page, waits until mTicket
 * is set, and decodes the ticket from the QR bitmap on screen. device posts form calls the way the
 * second device would. poll advances the main looper by one INTERVAL_TIME so the page's next
 * status check runs. The page's own fields (mTicket, the layouts, mHandler and
 * mTimeCounterRunnable) are read directly to see what the page is doing.
 */
package com.briviza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.base.router.launcher.Router;
import com.calvalio.backend.BackendServer;
import com.calvalio.backend.TestBackend;
import com.calvalio.base.GSRoute;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The QR-code login page against the back-end stand-in; a second device scans the code shown and
 * confirms the login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class LoginQRCodeMiniActivityTest {
    private BackendServer server;
    private ActivityController<LoginQRCodeMiniActivity> controller;
    private LoginQRCodeMiniActivity page;

    @Before
    public void setUp() throws Exception {
        // Tests adjust this server's qrLogin.validMillis to control how long issued codes stay
        // valid.
        server = TestBackend.start();
    }

    @Test
    public void codeScannedAndConfirmedOnAnotherDeviceLogsIn() throws Exception {
        RouteProcessService login = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
        List<Bundle> results = new ArrayList<>();
        ((Observable) login).addObserver((o, arg) -> results.add((Bundle) arg));
        String ticket = openPage();
        assertEquals(page.mTicket, ticket);

        // After the scan, the page only notices on its next poll, so the waiting layout is awaited
        // after poll.
        device("/api/qrcode/scan", "ticket", ticket);
        poll();
        TestBackend.await(() -> page.layoutWaiting.getVisibility() == View.VISIBLE);

        device("/api/qrcode/confirm", "ticket", ticket, "uid", "42", "sdk_type", "QRCODE_PINK_APP");
        poll();
        TestBackend.await(() -> !results.isEmpty());
        assertEquals(1, results.get(0).getInt(GSRoute.KEY_RESULT));
        UserInfoService users = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        assertEquals("42", users.getUserInfo().uid);
        // The sdk_type sent with the confirm call is what ends up stored in the page's
        // preferences.
        assertEquals("QRCODE_PINK_APP", RuntimeEnvironment.getApplication()
                .getSharedPreferences("loginByQRCode", Context.MODE_PRIVATE).getString("login_qrcode_platform", null));
        assertTrue(page.isFinishing());
    }

    @Test
    public void expiredCodeStopsPollingAndATapGetsANewOne() throws Exception {
        String first;
        // With 0, the code issued on opening is already expired at the first poll. The finally
        // restores 180000 so the code fetched by the refresh below is valid, and so is any later
        // code in this run even if an assert failed.
        server.qrLogin.validMillis = 0;
        try {
            first = openPage();
            poll();
            TestBackend.await(() -> page.layoutRefresh.getVisibility() == View.VISIBLE);
        } finally {
            server.qrLogin.validMillis = 180000;
        }
        // Once the code has expired, the time counter is no longer scheduled.
        assertFalse(page.mHandler.hasCallbacks(page.mTimeCounterRunnable));

        page.layoutRefresh.performClick();
        TestBackend.await(() -> page.layoutRefresh.getVisibility() == View.GONE);
        String second = decode();
        assertNotEquals(first, second);
        assertEquals(page.mTicket, second);
        // A new code restarts the time counter.
        assertTrue(page.mHandler.hasCallbacks(page.mTimeCounterRunnable));
    }

    @Test
    public void closingWhileARefreshedCodeLoadsStopsPolling() throws Exception {
        openPage();
        // The tap starts loading a new code, and the page is destroyed before it arrives. The
        // counter must not be left scheduled afterwards.
        page.layoutWaiting.performClick();
        controller.destroy();
        assertFalse(page.mHandler.hasCallbacks(page.mTimeCounterRunnable));
    }

    /** Opens the page and returns the ticket its code shows. */
    private String openPage() throws Exception {
        controller = Robolectric.buildActivity(LoginQRCodeMiniActivity.class).setup();
        page = controller.get();
        TestBackend.await(() -> page.mTicket != null);
        return decode();
    }

    /** What a scanner reads from the page's code: the ticket in its text. */
    private String decode() throws Exception {
        Bitmap bitmap = ((BitmapDrawable) page.imgQrcode.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        // The ticket is the "ticket" query parameter of the QR text. It is null if the text lacks
        // it.
        return Uri.parse(text).getQueryParameter("ticket");
    }

    /** One poll interval passes on the page. */
    private void poll() {
        // idleFor runs every main-looper task due within one interval, including the page's
        // delayed status check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LoginQRCodeMiniActivity.INTERVAL_TIME));
    }

    /** The second device's call to the server. */
    private void device(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // fields are read as name-value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(server.url() + path).post(form.build()).build()).execute()) {
            // A call counts as accepted only if the body contains "code":"0". The response is
            // closed by try-with-resources either way.
            assertTrue(response.body().string().contains("\"code\":\"0\""));
        }
    }
}
