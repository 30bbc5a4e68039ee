/*
 * Checked exception for the QR features, carrying a numeric code beside the message.
 */
package com.base.qrcodeinterface;

/**
 * 二维码功能的错误：code 为错误码（-1 ~ -8），message 为说明
 */
public class QrException extends Exception {

    /**
     * Public and writable; callers read it to tell failures apart.
     */
    public int code;

    public QrException(int code, String message) {
        super(message);
        this.code = code;
    }
}
