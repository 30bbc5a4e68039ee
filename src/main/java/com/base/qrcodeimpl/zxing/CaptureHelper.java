/*
 * Drives QR scanning from the camera. The host calls onCreate, then onResume and onPause around
 * each visible period, then onDestroy. onResume opens the camera once the surface exists, and each
 * preview frame is handed to a background HandlerThread for decoding. The decoded text comes back
 * on the main thread. The camera stays in one-shot mode, so the next frame is requested only after
 * the previous one was decoded and rejected; this keeps a single decode running at a time on the
 * reused reader.
 */
package com.base.qrcodeimpl.zxing;

import android.app.Fragment;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 相机扫码：SurfaceView 上的相机预览（android.hardware.Camera），每次取一帧交给解码线程用 ZXing 识别，
 * 结果回到主线程经 {@link OnCaptureCallback} 交出；未识别到则再取下一帧。
 */
public class CaptureHelper implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "CaptureHelper";
    /**
     * Tells the QR reader to read the payload bytes as UTF-8.
     */
    private static final Map<DecodeHintType, ?> HINTS = Collections.singletonMap(DecodeHintType.CHARACTER_SET, "UTF-8");

    private final Fragment fragment;
    private final SurfaceView surfaceView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final QRCodeReader reader = new QRCodeReader();
    private OnCaptureCallback onCaptureCallback;
    /**
     * Created in onCreate and quit in onDestroy. onCreate must run before any frame arrives, since
     * onPreviewFrame posts to decodeHandler.
     */
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private Camera camera;
    /**
     * Read on the main thread in onPreviewFrame and copied into the decode task, so the task never
     * reads the field later.
     */
    private Camera.Size previewSize;
    /**
     * True between surfaceCreated and surfaceDestroyed; decides whether onResume can open the
     * camera directly.
     */
    private boolean hasSurface;

    /**
     * viewfinderView 只负责绘制，整帧都参与解码；ivTorch 为手电筒按钮，扫码界面没有（传 null）
     */
    public CaptureHelper(Fragment fragment, SurfaceView surfaceView, ViewfinderView viewfinderView, View ivTorch) {
        this.fragment = fragment;
        this.surfaceView = surfaceView;
    }

    public void setOnCaptureCallback(OnCaptureCallback onCaptureCallback) {
        this.onCaptureCallback = onCaptureCallback;
    }

    public void onCreate() {
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
    }

    /**
     * Surface 已在时直接打开相机，否则等 surfaceCreated
     */
    public void onResume() {
        if (hasSurface) {
            openCamera(surfaceView.getHolder());
        } else {
            surfaceView.getHolder().addCallback(this);
        }
    }

    public void onPause() {
        closeCamera();
        // The callback stays registered while the surface exists, so surfaceDestroyed can still
        // clear hasSurface; it is removed only while it is waiting for a surface.
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
    }

    public void onDestroy() {
        decodeThread.quit();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a second surfaceCreated from opening the camera again; openCamera also
        // returns early if a camera is already open.
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * 打开后置相机（没有则第一个），按屏幕方向旋转预览，开始预览并取第一帧
     */
    private void openCamera(SurfaceHolder holder) {
        if (camera != null) {
            return;
        }
        try {
            int index = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Walking from the highest index down, the last assignment wins, so index ends at the
            // lowest-numbered back camera, or 0 when none faces back.
            for (int i = Camera.getNumberOfCameras() - 1; i >= 0; i--) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    index = i;
                }
            }
            if (Camera.getNumberOfCameras() > 0) {
                // After the loop, info holds camera 0's data, so it is read again for the chosen
                // index.
                Camera.getCameraInfo(index, info);
            }
            camera = Camera.open(index);
            // getRotation returns 0 to 3 for 0 to 270 degrees, so this is the display rotation in
            // degrees.
            int degrees = 90 * fragment.getActivity().getWindowManager().getDefaultDisplay().getRotation();
            // Example: a back camera mounted at 90 on an unrotated display gives (90 - 0 + 360) %
            // 360 = 90; a front camera at 270 gives (360 - 270) % 360 = 90.
            camera.setDisplayOrientation(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? (360 - (info.orientation + degrees) % 360) % 360 : (info.orientation - degrees + 360) % 360);
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Parameters are written back only when continuous focus is supported; otherwise the
            // camera keeps its defaults.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // Read back from the camera after any parameter change, so decoding uses the size the
            // preview really delivers.
            previewSize = camera.getParameters().getPreviewSize();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // Arms a single frame; onDecoded re-arms it after each rejected frame.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            Log.w(TAG, "open camera failed", e);
            // Releases a camera that opened but failed at a later step, so the next onResume can
            // try again.
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // Cleared before stopping, so no further frame is delivered to this helper during
            // teardown.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // The size is captured now and data is passed on as is; no new frame arrives until
        // onDecoded re-arms the callback.
        final int width = previewSize.width;
        final int height = previewSize.height;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final String result = decode(data, width, height);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDecoded(result);
                    }
                });
            }
        });
    }

    /**
     * 预览帧（NV21）的亮度平面交给 ZXing；没有二维码返回 null
     */
    private String decode(byte[] data, int width, int height) {
        try {
            // Only the first width × height bytes are read, which in NV21 is the luminance plane;
            // the crop covers the whole frame, unmirrored.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), HINTS).getText();
        } catch (ReaderException e) {
            // ReaderException covers no code found as well as checksum and format failures; all of
            // them count as no result.
            return null;
        } finally {
            // Resets the reused reader after every attempt, whether it succeeded or not.
            reader.reset();
        }
    }

    private void onDecoded(String result) {
        // The camera was closed, as in onPause, while this frame was decoding; the frame is
        // dropped and no new one is requested.
        if (camera == null) {
            return;
        }
        // A callback returning true ends scanning. A null result, no callback, or a false return
        // re-arms the camera for another frame.
        if (result != null && onCaptureCallback != null && onCaptureCallback.onResultCallback(result)) {
            return;
        }
        camera.setOneShotPreviewCallback(this);
    }
}
