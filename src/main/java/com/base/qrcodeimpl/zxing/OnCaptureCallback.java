package com.base.qrcodeimpl.zxing;

/**
 * 相机扫码结果的回调
 */
public interface OnCaptureCallback {

    /**
     * @param result 二维码内容
     * @return true 表示结果已处理，停止扫码；false 则继续扫下一帧
     */
    boolean onResultCallback(String result);
}
