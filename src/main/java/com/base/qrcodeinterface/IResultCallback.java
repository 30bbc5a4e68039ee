/*
 * Generic success-or-failure callback; T is the result type.
 */
package com.base.qrcodeinterface;

/**
 * 二维码扫描、编码的结果回调
 */
public interface IResultCallback<T> {

    void onSuccess(T result);

    /**
     * Failures arrive as a QrException carrying its code.
     */
    void onFailed(QrException e);
}
