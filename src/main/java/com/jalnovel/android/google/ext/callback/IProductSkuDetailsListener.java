/*
 * Receives the result of queryProductSkuDetails: either the list of product detail entities, or an
 * error code and message when the query fails.
 */
package com.jalnovel.android.google.ext.callback;

import com.jalnovel.android.google.ext.model.ShellSkuDetailsEntity;

import java.util.ArrayList;

public interface IProductSkuDetailsListener {
    /**
     * 获取商品信息成功
     *
     * @param entities List<ShellSkuDetailsEntity> 商品信息
     */
    void queryProductSkuDetailsSuccess(ArrayList<ShellSkuDetailsEntity> entities);

    /**
     * 获取商品信息失败
     */
    void queryProductSkuDetailsFail(int code, String msg);
}
