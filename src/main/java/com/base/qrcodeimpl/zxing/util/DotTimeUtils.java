/*
 * Collects scan timing marks into a string map for reporting; each key keeps only its latest
 * value.
 */
package com.base.qrcodeimpl.zxing.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫码过程的打点：事件名对应自创建起的毫秒数或取值，随 decode 事件上报。解码线程与主线程都会打点。
 */
public class DotTimeUtils {

    public enum Event {
        view_create, view_destroy, view_consume, click_back,
        scaner_start, scaner_end, scaner_result,
        request_camera_start, request_camera_end, request_storage_start, request_storage_end,
        enable_decode_plus, decode_plus_start, decode_plus_end, decode_plus_result,
        decode_zxing_start, decode_zxing_end, decode_zxing_result,
        on_resume, on_pause, on_destroy
    }

    /**
     * Elapsed-realtime base. Every timestamp is milliseconds since this object was built; a mark
     * made 1.5 s later stores 1500.
     */
    private final long start = SystemClock.elapsedRealtime();
    private final Map<String, String> dotMap = new HashMap<>();
    private int galleryClicks;

    /**
     * 记录事件发生的时刻
     */
    public synchronized void dot(Event event) {
        // A repeat of the same event overwrites the earlier time.
        dotMap.put(event.name(), String.valueOf(elapsed()));
    }

    /**
     * 记录事件的取值
     */
    public synchronized void dot(Event event, String value) {
        dotMap.put(event.name(), value);
    }

    /**
     * 记录一个结果及到此为止的耗时
     */
    public synchronized void dotConsume(Event event, String value) {
        dotMap.put(event.name(), value);
        // Adds a second key, such as decode_zxing_result_consume next to decode_zxing_result.
        dotMap.put(event.name() + "_consume", String.valueOf(elapsed()));
    }

    /**
     * 记录点击相册的次数
     */
    public synchronized void dotClickGallery() {
        // The key holds the running count, so the third click stores 3.
        dotMap.put("click_gallery", String.valueOf(++galleryClicks));
    }

    public synchronized Map<String, String> getDotMap() {
        // Returns a copy, so the caller can read it while other threads keep adding marks.
        return new HashMap<>(dotMap);
    }

    private long elapsed() {
        return SystemClock.elapsedRealtime() - start;
    }
}
