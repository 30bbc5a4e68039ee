package com.jalnovel.android.google.ext.callback;

import java.util.List;

/**
 * On success gives product item ids. On failure gives an error code and a message.
 */
public interface IExchangeProductQueryListener {
    /**
     * 查询成功
     *
     * @param queryList 返回商品items的Id
     */
    void onQueryExchangeProductsSuccess(List<String> queryList);

    /**
     * 查询失败
     *
     * @param code      错误码
     * @param msg error message
     */
    void onQueryExchangeProductsFail(int code, String msg);
}
