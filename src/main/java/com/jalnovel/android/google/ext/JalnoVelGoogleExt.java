/*
 * Gives callers one fixed entry point for Google-related features: exchange products, product
 * details, crash reporting and user information binding. Each call is forwarded to an
 * implementation found by JalnoVelGoogleExtFactory. The implementation is looked up only once,
 * when the lazily created singleton is first built. Every method checks that reference and does
 * nothing if it is null, so without an implementation no listener is ever called back and the
 * caller gets no failure signal.
 */
package com.jalnovel.android.google.ext;

import android.app.Activity;

import com.jalnovel.android.baselib.model.PayType;
import com.jalnovel.android.google.ext.base.IJalnoVelGoogleExt;
import com.jalnovel.android.google.ext.bridge.JalnoVelGoogleExtFactory;
import com.jalnovel.android.google.ext.callback.IExchangeProductQueryListener;
import com.jalnovel.android.google.ext.callback.IExchangeProductReceiveListener;
import com.jalnovel.android.google.ext.callback.IProductSkuDetailsListener;
import com.jalnovel.android.google.ext.callback.IUserInformationBindListener;

import java.util.ArrayList;
import java.util.Map;

public class JalnoVelGoogleExt implements IJalnoVelGoogleExt {

    /**
     * Set only in the constructor. If the factory returned null then, every method here stays a
     * no-op for the life of the process, even if a later factory call would succeed.
     */
    private IJalnoVelGoogleExt mJalnoVelGoogleExt = null;

    private JalnoVelGoogleExt() {
        mJalnoVelGoogleExt = JalnoVelGoogleExtFactory.getInstance().getRealGameSdk();
    }

    /**
     * 获取单例类
     */
    private static final class InstanceHolder {
        /**
         * Built on the first call to getInstance, which is when the factory lookup runs.
         */
        static final JalnoVelGoogleExt instance = new JalnoVelGoogleExt();
    }

    public static JalnoVelGoogleExt getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void queryExchangeProducts(Activity activity, IExchangeProductQueryListener listener) {
        // The listener is passed straight through; this class never invokes a callback itself,
        // including when the implementation is absent.
        if (mJalnoVelGoogleExt != null) {
            mJalnoVelGoogleExt.queryExchangeProducts(activity, listener);
        }
    }

    @Override
    public void receiveExchangeProduct(Activity activity, String originalJson, String gt, String gameServer, String userId, String userName, String originalSignature,
                                       IExchangeProductReceiveListener listener) {
        // All arguments, including the JSON body and its signature, are forwarded unchanged; no
        // checking happens at this layer.
        if (mJalnoVelGoogleExt != null) {
            mJalnoVelGoogleExt.receiveExchangeProduct(activity, originalJson, gt, gameServer, userId, userName, originalSignature,listener);
        }
    }

    @Override
    public void queryProductSkuDetails(Activity activity, ArrayList<String> productIdList, PayType payType, IProductSkuDetailsListener listener) {
        if (mJalnoVelGoogleExt != null) {
            mJalnoVelGoogleExt.queryProductSkuDetails(activity, productIdList, payType, listener);
        }
    }

    /**
     * 上报自定义Key
     *
     * @param keysAndValues 自定义key
     */
    @Override
    public void crashlyticsSetCustomKeys(Map<String, String> keysAndValues) {
        if (mJalnoVelGoogleExt != null) {
            mJalnoVelGoogleExt.crashlyticsSetCustomKeys(keysAndValues);
        }
    }

    /**
     * 上报userId
     *
     * @param userId 用户userId
     */
    @Override
    public void crashlyticsSetUserId(String userId) {
        if (mJalnoVelGoogleExt != null) {
            mJalnoVelGoogleExt.crashlyticsSetUserId(userId);

        }
    }

    /**
     * 上报自定义日志
     *
     * @param msg 自定义日志内容
     */
    @Override
    public void crashlyticsLog(String msg) {
        if (mJalnoVelGoogleExt != null) {
            mJalnoVelGoogleExt.crashlyticsLog(msg);

        }
    }

    /**
     * 上报自定义异常错误
     *
     * @param throwable 自定义异常错误
     */
    @Override
    public void crashlyticsRecordException(Throwable throwable) {
        if (mJalnoVelGoogleExt != null) {
            mJalnoVelGoogleExt.crashlyticsRecordException(throwable);

        }
    }

    /**
     * 开始展示用户信息收集绑定模块
     *
     * @param activity 当前主界面
     * @param listener 绑定模块的回调事件
     */
    @Override
    public void startUserInformationBinding(Activity activity, IUserInformationBindListener listener) {
        if (mJalnoVelGoogleExt != null) {
            mJalnoVelGoogleExt.startUserInformationBinding(activity, listener);
        }
    }
}
