/*
 * Hosts the scanning screen. setConfigAndStart stores the config, interceptor, result callback and
 * tracking callback in static fields and then launches this activity. onCreate fixes the
 * orientation and shows a CaptureFragment built from those fields. The fragment's results are
 * forwarded to the stored callback, and the activity finishes after each one. Because the fields
 * are static, each new call replaces the previous values.
 */
package com.base.qrcodeimpl.zxing;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import com.base.qrcodeinterface.IResultCallback;
import com.base.qrcodeinterface.ITrackData;
import com.base.qrcodeinterface.QrCodeInterceptor;
import com.base.qrcodeinterface.QrConfig;
import com.base.qrcodeinterface.QrException;

public class CaptureActivity extends Activity {
    public static IResultCallback<String> mCallback;
    public static ITrackData mTrackDataCallback;
    public static QrConfig mConfig = null;
    public static QrCodeInterceptor mInterceptor = null;

    /**
     * 配置相关
     */
    public static void setConfigAndStart(Activity targetActivity, QrConfig qrConfig, QrCodeInterceptor interceptor,
                                         IResultCallback<String> qrCallback, ITrackData trackDataCallback) {
        // The fields must be set before startActivity, because onCreate reads them when the
        // activity is created.
        mConfig = qrConfig;
        mInterceptor = interceptor;
        mCallback = qrCallback;
        mTrackDataCallback = trackDataCallback;
        Intent intent = new Intent(targetActivity, CaptureActivity.class);
        targetActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The orientation is locked to whichever one is current at launch, so rotating the
            // device does not rotate the scanner.
            int ori = getResources().getConfiguration().orientation; //获取屏幕方向
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Throwable e) {
        }
        showFragment();

    }

    public void showFragment() {
        try {
            CaptureFragment captureFragment = CaptureFragment.newInstance(mConfig);
            captureFragment.setQrCodeInterceptor(mInterceptor);
            captureFragment.setResultCallback(new IResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // With no stored callback, the result is dropped and the activity stays open.
                    if (CaptureActivity.mCallback != null) {
                        try {
                            CaptureActivity.mCallback.onSuccess(data);
                            finish();
                        } catch (Throwable e) {
                            // If the caller's onSuccess throws, the error is reported back as code
                            // -4 with its message.
                            CaptureActivity.mCallback.onFailed(new QrException(-4, e.getMessage()));
                            finish();
                        }
                    }

                }

                @Override
                public void onFailed(QrException qrException) {
                    if (CaptureActivity.mCallback != null) {
                        CaptureActivity.mCallback.onFailed(qrException);
                        finish();
                    }
                }
            });
            captureFragment.setTrackDataCallback(mTrackDataCallback);
            captureFragment.show(CaptureActivity.this.getFragmentManager(), "qrcode");
        } catch (Throwable e) {
            // Any failure while building or showing the fragment is reported as code -2, which
            // requires mCallback to be set.
            mCallback.onFailed(new QrException(-2, "未知错误"));
            finish();
        }
    }

}
