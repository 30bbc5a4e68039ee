package com.obratix.android.callbacklistener;

import android.os.Bundle;

/**
 * SDK回调: the outcome of an SDK call, success with its data or failure with its error.
 */
public interface CallbackListener {
    /**
     * @param bundle 返回数据
     */
    void onSuccess(Bundle bundle);

    /**
     * @param error 具体的错误信息
     */
    void onFailed(ObraTixError error);

    /**
     * sdk内部的错误，通用错误
     */
    void onError(ObraTixError error);
}
