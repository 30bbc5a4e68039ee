package com.jalnovel.android.google.ext.base;

import android.app.Activity;

import com.jalnovel.android.baselib.model.PayType;
import com.jalnovel.android.google.ext.callback.IExchangeProductQueryListener;
import com.jalnovel.android.google.ext.callback.IExchangeProductReceiveListener;
import com.jalnovel.android.google.ext.callback.IProductSkuDetailsListener;
import com.jalnovel.android.google.ext.callback.IUserInformationBindListener;

import java.util.ArrayList;
import java.util.Map;

/**
 * Contract shared by the facade and the implementation found by reflection. A signature change
 * here must also be made in that class, or the instanceof check fails and the facade turns into a
 * no-op. Results come only through listeners, and the Crashlytics methods give no result at all.
 */
public interface IJalnoVelGoogleExt {
    /**
     * 查询可兑换商品
     *
     * @param activity activity 对象
     * @param listener 参见 {@link IExchangeProductQueryListener}
     */
    void queryExchangeProducts(Activity activity, IExchangeProductQueryListener listener);

    /**
     * 领取兑换商品
     *
     * @param activity          activity 对象
     * @param originalJson      消息体内容
     * @param gameServer        服务器名称
     * @param userId            用户id
     * @param userName          用户名
     * @param originalSignature 消息签名
     * @param listener          参见 {@link IExchangeProductReceiveListener}
     */
    void receiveExchangeProduct(Activity activity, String originalJson, String gt, String gameServer, String userId, String userName, String originalSignature, IExchangeProductReceiveListener listener);

    /**
     * 获取商品详情
     *
     * @param activity        activity 对象
     * @param productIdList 商品ID集合
     * @param listener        参见 {@link IProductSkuDetailsListener}
     */
    void queryProductSkuDetails(Activity activity, ArrayList<String> productIdList, PayType payType, IProductSkuDetailsListener listener);

    /**
     * 上报自定义Key
     *
     * @param keysAndValues 自定义key
     */
    void crashlyticsSetCustomKeys(Map<String, String> keysAndValues);

    /**
     * 上报userId
     *
     * @param userId 用户userId
     */
    void crashlyticsSetUserId(String userId);

    /**
     * 上报自定义日志
     *
     * @param msg 自定义日志内容
     */
    void crashlyticsLog(String msg);

    /**
     * 上报自定义异常错误
     *
     * @param throwable 自定义异常错误
     */
    void crashlyticsRecordException(Throwable throwable);

    /**
     * 开始展示用户信息收集绑定模块
     *
     * @param activity 当前主界面
     * @param listener 绑定模块的回调事件
     */
    void startUserInformationBinding(Activity activity, IUserInformationBindListener listener);
}
