package com.base.qrcodeinterface;

/**
 * 二维码功能的错误：code 为错误码（-1 取消，-2 参数或未知错误，-3 相机权限，-4 异常，-5 不支持，-6 ~ -8 相册图片）
 */
public class QrException extends Exception {

    public int code;

    public QrException(int code, String message) {
        super(message);
        this.code = code;
    }
}
