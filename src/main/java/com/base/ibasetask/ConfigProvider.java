/*
 * Switches and timings that govern delayed uploads, polling, payload encryption and compression,
 * logging, data retention, and which device identifiers may be collected. DefaultConfigProvider
 * gives one fixed set of answers.
 */
package com.base.ibasetask;

public interface ConfigProvider {
    /**
     * 队列延时任务将会在N秒后进行上传
     */
    int delayToUploadSeconds();

    int queryIntervalInSeconds();

    boolean enableEncryptAndCompress();

    /**
     * Gaid收集
     */
    boolean enableGaId();

    boolean isValidAdPackage();

    /**
     * 全埋点支持
     */
    boolean enableAutoTrack();

    /**
     * 需要 android.permission.READ_PHONE_STATE
     */
    boolean enableImei();

    /**
     * 允许V2任务
     */
    boolean enableV2Task();

    /**
     * Mac收集
     */
    boolean enableMac();

    /**
     * 需要 android.permission.READ_PHONE_STATE
     */
    boolean enableSerialNumber();

    /**
     * 需要 android.permission.READ_PHONE_STATE
     */
    boolean enableIccId();

    /**
     * 是否允许AndroidId收集
     */
    boolean enableAndroidId();

    /**
     * 是否输出日志
     */
    boolean enableLog();


    /**
     * 运营商信息
     */
    boolean enableOperatorInfo();

    /**
     * 数据最多保存的天数
     */
    int maxSaveDays();
}
