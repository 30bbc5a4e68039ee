/*
 * Starts QR scanning. Both overloads end in CaptureActivity.setConfigAndStart. The short one
 * passes no config or interceptor, so the long one builds a default config before launching the
 * scan screen.
 */
package com.base.qrcodeimpl;

import android.app.Activity;
import android.graphics.Color;

import com.base.qrcodeimpl.zxing.CaptureActivity;
import com.base.qrcodeinterface.IResultCallback;
import com.base.qrcodeinterface.ITrackData;
import com.base.qrcodeinterface.QrCodeInterceptor;
import com.base.qrcodeinterface.QrConfig;
import com.base.qrcodeinterface.QrException;

/**
 * 二维码接口的实现类
 */
public class QrcodeImpl {

    /**
     * 扫描二维码
     *
     * @param targetActivity   界面
     * @param callback         回调
     * @param trackDataService 上报数据
     */
    public static void scanQRCode(Activity targetActivity, IResultCallback<String> callback,
        ITrackData trackDataService) {
        // Passing null config makes the overload below supply the default tips text and colours.
        scanQRCode(targetActivity, null, null, callback, trackDataService);
    }

    /**
     * 扫描二维码
     *
     * @param targetActivity   界面
     * @param qrConfig         扫描二维码其实的配置
     * @param interceptor      二维码扫描结查的拦截器
     * @param qrCallback       扫描二维码结果的回调
     * @param trackDataService 上报数据
     */
    public static void scanQRCode(Activity targetActivity, QrConfig qrConfig,
        QrCodeInterceptor interceptor, IResultCallback<String> qrCallback,
        ITrackData trackDataService) {
        // A null activity is reported through the callback with code -2 and nothing starts, so
        // qrCallback must be non-null here or this throws.
        if (targetActivity == null) {
            qrCallback.onFailed(new QrException(-2, "targetActivity is null"));
        } else {
            // Only a missing config is replaced. A caller-supplied config is used as is, with no
            // defaults merged into it.
            if (qrConfig == null) {
                QrConfig.Builder builder = new QrConfig.Builder();
                builder.setTipsText("将二维码放入框内，即可自动扫描");
                // Color.parseColor reads #AARRGGBB, so both colours are fully opaque, and the
                // corner colour is white.
                builder.setCornerColor(Color.parseColor("#ffffffff"));
                builder.setScanLineColor(Color.parseColor("#FFAEEC00"));
                qrConfig = builder.build();
            }
            CaptureActivity.setConfigAndStart(targetActivity, qrConfig, interceptor, qrCallback,
                trackDataService);
        }
    }

}
