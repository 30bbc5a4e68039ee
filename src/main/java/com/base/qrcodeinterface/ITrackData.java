/*
 * Reporting hook the host implements to receive scan-screen events.
 */
package com.base.qrcodeinterface;

import java.util.Map;

/**
 * 扫码界面的数据上报，由宿主实现
 */
public interface ITrackData {

    /**
     * 上报事件的 id，以 name() 传给 {@link #scanTrackData(String, Map)}
     */
    enum EventId {
        /** 扫码界面展示 */
        page,
        /** 点击相册 */
        gallery,
        /** 扫码结束，result 为 1 成功 / 0 失败 */
        finish,
        /** 扫码过程的打点耗时 */
        decode
    }

    /**
     * eventId is an EventId name such as decode; params holds that event's key-value pairs.
     */
    void scanTrackData(String eventId, Map<String, String> params);
}
