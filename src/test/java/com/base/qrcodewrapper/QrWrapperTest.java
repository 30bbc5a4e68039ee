/*
 * Drives the QR module end to end under Robolectric. startScan has QrWrapper.scanQRCode start
 * CaptureActivity from a plain host activity, builds that activity from the captured intent, and
 * returns the fragment tagged "qrcode". Each scan test then feeds input in one of two ways: a
 * preview frame through the OpenedCamera shadow, or a gallery image served by the shadow content
 * resolver. awaitResult pumps the main looper until the shared callback has set success or
 * failure. Permission tests answer the framework's permission-request intent directly, and the
 * encode test reads QrWrapper.encodeQRCode's bitmap back with zxing. The interceptor field is read
 * when startScan runs, so a test must assign it first.
 */
package com.base.qrcodewrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.base.qrcodeimpl.R;
import com.base.qrcodeimpl.zxing.CaptureActivity;
import com.base.qrcodeimpl.zxing.CaptureFragment;
import com.base.qrcodeinterface.IResultCallback;
import com.base.qrcodeinterface.QrCodeInterceptor;
import com.base.qrcodeinterface.QrException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

/**
 * Scanning as a host calls it: QrWrapper starts CaptureActivity, whose fragment reads the camera or
 * a gallery image; and encoding a QR code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = QrWrapperTest.OpenedCamera.class)
public class QrWrapperTest {

    /** Keeps the camera the scan screen opens, so frames can be fed to its preview. */
    @Implements(Camera.class)
    public static class OpenedCamera extends ShadowCamera {
        /**
         * Static so the test can reach it without a shadow instance. It holds whichever camera was
         * opened last, so it only refers to this test's camera after the scan screen has opened
         * one.
         */
        static Camera opened;

        /**
         * Delegates to ShadowCamera.open so the scan screen still gets the normal shadow camera,
         * and records that camera on the way out.
         */
        @Implementation
        protected static Camera open(int cameraId) {
            return opened = ShadowCamera.open(cameraId);
        }
    }

    /**
     * Written only by callback. awaitResult treats both this and failure being null as "no answer
     * yet".
     */
    private String success;
    private QrException failure;
    /**
     * Each event from the listener passed to scanQRCode is recorded as its id followed by its
     * "result" param. An event without that param is recorded as, for example, "pagenull".
     */
    private final List<String> events = new ArrayList<>();
    private final IResultCallback<String> callback = new IResultCallback<String>() {
        @Override
        public void onSuccess(String result) {
            success = result;
        }

        @Override
        public void onFailed(QrException e) {
            failure = e;
        }
    };
    private Activity capture;
    private QrCodeInterceptor interceptor;

    /**
     * Grants CAMERA only when asked, so false leaves the permission ungranted and the capture
     * screen has to request it. The host activity exists only to receive the start: the intent it
     * captured is what CaptureActivity is built from. The looper is idled so queued fragment work
     * has run before the lookup by tag, which yields null if no fragment carries "qrcode".
     */
    private CaptureFragment startScan(boolean cameraGranted) {
        if (cameraGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QrWrapper.scanQRCode(host, null, interceptor, callback, (id, params) -> events.add(id + params.get("result")));
        capture = Robolectric.buildActivity(CaptureActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (CaptureFragment) capture.getFragmentManager().findFragmentByTag("qrcode");
    }

    /** Runs the main looper until the worker thread's answer has arrived. */
    private void awaitResult() throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, and it returns silently on timeout, so
        // the test fails on its asserts instead of hanging. The sleep gives the worker thread time
        // to run, and idle runs whatever it has queued on the main looper.
        for (int i = 0; i < 500 && success == null && failure == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Square matrix whose requested width and height are both size. The png helper reads it as
     * exactly 300 by 300.
     */
    private static BitMatrix qr(String text, int size) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
    }

    @Test
    public void qrCodeSeenByCameraReachesOnSuccess() throws Exception {
        CaptureFragment fragment = startScan(true);
        SurfaceView preview = (SurfaceView) ((ViewGroup) fragment.getView()).getChildAt(0);
        SurfaceHolder holder = preview.getHolder();
        // Calling every registered surface callback makes the preview surface appear. The next
        // line depends on this having opened the camera, because it reads OpenedCamera.opened.
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(holder);
        }
        Camera.Size size = OpenedCamera.opened.getParameters().getPreviewSize();
        // The side is the smaller preview dimension so the whole code fits into the frame at its
        // top-left corner.
        BitMatrix code = qr("https://example.com/login?t=42", Math.min(size.width, size.height));
        // NV21 is a full luminance plane of width times height bytes followed by interleaved
        // chroma of half that size. For example, 640 by 480 gives 307200 plus 153600 = 460800
        // bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // Every byte starts at 255 (white), so only the code's own pixels need writing below.
        java.util.Arrays.fill(nv21, (byte) 255);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // The row stride is the frame width, not the code width. Dark modules become 0 in
                // the luminance plane.
                nv21[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        shadowOf(OpenedCamera.opened).invokePreviewCallback(nv21);
        awaitResult();

        assertEquals("https://example.com/login?t=42", success);
        assertTrue(capture.isFinishing());
        // Traced through the listener: "page" had no result param, "finish" carried result 1, and
        // "decode" had none, in that order.
        assertEquals(List.of("pagenull", "finish1", "decodenull"), events);
    }

    @Test
    public void galleryImageIsDecoded() throws Exception {
        CaptureFragment fragment = startScan(true);
        // The gallery button starts a pick for a result. Its intent is captured below and answered
        // with receiveResult.
        fragment.getView().findViewById(R.id.layout_qr_gallery_vert).performClick();
        Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        byte[] png = png("gallery code");
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The supplier hands out a fresh stream on every open, so the fragment may read the image
        // more than once.
        shadowOf(capture.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        awaitResult();

        assertEquals("gallery code", success);
    }

    @Test
    public void galleryImageDecodedAfterTheUserLeftIsDropped() throws Exception {
        CaptureFragment fragment = startScan(true);
        fragment.getView().findViewById(R.id.layout_qr_gallery_vert).performClick();
        Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
        byte[] png = png("gallery code");
        // reading is released once the worker reaches its first read, and left is released only
        // after the back button has been pressed.
        CountDownLatch reading = new CountDownLatch(1);
        CountDownLatch left = new CountDownLatch(1);
        AtomicReference<Thread> worker = new AtomicReference<>();
        // An uncaught exception on the worker thread would not fail the test on its own, so its
        // handler stores the exception here for the assert.
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Uri uri = Uri.parse("content://media/external/images/media/8");
        // The decoding thread waits at its first read until the user has left the screen.
        shadowOf(capture.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            // Only the first open blocks and installs the handler. Later opens from the same
            // decode return immediately.
            if (worker.compareAndSet(null, Thread.currentThread())) {
                worker.get().setUncaughtExceptionHandler((t, e) -> crash.set(e));
                reading.countDown();
                try {
                    left.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            return new ByteArrayInputStream(png);
        });
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        reading.await(5, TimeUnit.SECONDS);
        // The back button is pressed while the worker is still held inside its read, so the screen
        // closes before any decode result exists.
        fragment.getView().findViewById(R.id.iv_qr_title_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        left.countDown();
        // Joining the worker first means anything it queued after the screen closed is already
        // waiting for the final idle.
        worker.get().join(5000);
        shadowOf(Looper.getMainLooper()).idle();

        // The decoded text never reaches onSuccess. The only answer is the failure with code -1
        // that leaving produced, and the worker finished without throwing.
        assertNull(crash.get());
        assertNull(success);
        assertEquals(-1, failure.code);
    }

    /**
     * Renders the matrix as a 300 by 300 RGB image, with dark modules at 0 and light ones at
     * 0xffffff, and returns it PNG-encoded in memory.
     */
    private static byte[] png(String text) throws Exception {
        BitMatrix code = qr(text, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                image.setRGB(x, y, code.get(x, y) ? 0 : 0xffffff);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    @Test
    public void deniedCameraPermissionReportsMinus3() throws Exception {
        startScan(false);
        // Without the permission, the capture screen requests it, which shows up as a
        // permission-request intent started for a result.
        Intent ask = shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        // Answers the way the system would: the names and results arrays are parallel, one entry
        // per permission.
        shadowOf(capture).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CAMERA})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));

        // With no interceptor, a denial is reported as code -3 and the capture screen finishes.
        assertEquals(-3, failure.code);
        assertTrue(capture.isFinishing());
    }

    @Test
    public void cameraDenialsReachTheInterceptorWithTheirReasonAndItsAskGoesOn() throws Exception {
        List<String> seen = new ArrayList<>();
        // Both hooks call askPermission and return true, so every denial leads to another request.
        // That is what lets the test deny twice in a row.
        interceptor = new QrCodeInterceptor() {
            @Override
            public boolean askPermissionBefore(PermissionHandler handler) {
                handler.askPermission();
                return true;
            }

            @Override
            public boolean whenPermissionDenied(PermissionDeniedReason reason, PermissionHandler handler) {
                seen.add(reason.name());
                handler.askPermission();
                return true;
            }

            @Override
            public boolean enableDecodePlus() {
                return false;
            }
        };
        startScan(false);
        // Denied once and still askable, then denied for good ("never ask again").
        shadowOf(capture.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        deny(shadowOf(capture).getNextStartedActivityForResult().intent);
        shadowOf(capture.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        deny(shadowOf(capture).getNextStartedActivityForResult().intent);

        assertEquals(List.of("USER_DENIED", "NEVER_SHOW"), seen);
        // After the permanent denial, the interceptor's ask opens the app-details settings screen
        // instead of the permission dialog.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(capture).getNextStartedActivityForResult().intent.getAction());
    }

    /**
     * Checks that the intent really is a permission request before answering it, so a test fails
     * here if the screen started something else.
     */
    private void deny(Intent ask) {
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        shadowOf(capture).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CAMERA})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));
    }

    @Test
    public void encodedQrCodeDecodesBackToItsContent() throws Exception {
        List<String> answers = new ArrayList<>();
        IResultCallback<String> encodeCallback = new IResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                answers.add("ok");
            }

            @Override
            public void onFailed(QrException e) {
                answers.add(String.valueOf(e.code));
            }
        };
        // The successful encode also calls onSuccess, which is why answers begins with "ok".
        Bitmap bitmap = QrWrapper.encodeQRCode("ticket-8f3a", 240, encodeCallback);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        assertEquals("ticket-8f3a", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());

        // Empty content yields no bitmap and reports code -4 through onFailed.
        assertNull(QrWrapper.encodeQRCode("", 240, encodeCallback));
        assertEquals(List.of("ok", "-4"), answers);
    }
}
