/*
 * Settings that a vendor push integration reads: the app id, key and secret, the device buvid, a
 * context, and per-user credentials. The defaults turn push on, clear the red dot, add no report
 * params and give an empty dot class name. They also take the mobi app and the version code from
 * BPushFoundation.
 */
package com.bilibili.lib.push;

import android.content.Context;

import java.util.Map;

/**
 * 厂商推送需要初始化的东西
 * 比如Appid，secreKey
 */
public interface IPushParams {

    /**
     * 推送可以被关闭
     */
    default boolean isEnable() {
        return true;
    }

    /**
     * 是否清除红点 默认为true
     */
    default boolean clearReddot() {
        return true;
    }

    String getPushAppId();

    String getAppKey();

    String getSecretKey();



    String getBuvid();

    Context getContext();

    /**
     * 在上报时候可以额外填充的数据
     */
    default void collocateExtraReportParams(Map<String, String> params) {}

    default String dotClassName() {
        return "";
    }

    /**
     * 当前app id
     */
    default String getMobiApp(){
        return BPushFoundation.getMobiApp();
    }

    /**
     * app 版本号
     */
    default int getVersionCode(){
        return BPushFoundation.getVersionCode();
    }

    /**
     * 账号校验用的userKey
     */
    String getUserAccessKey(Context context);

    /**
     * 用户id
     */
    String getUserId(Context context);

}
