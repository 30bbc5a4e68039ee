package com.jalnovel.android.google.ext.callback;

/**
 * On success gives the purchase proof JSON plus the product id and order id. On failure gives an
 * error code and a message.
 */
public interface IExchangeProductReceiveListener {
    /**
     * 领取成功
     * @param originalJson 购买成功后的凭证信息
     * @param productId 商品item id
     * @param orderId 订单OrderId
     */
    void onReceiveExchangeProductSuccess(String originalJson, String productId,String orderId);

    /**
     * 领取失败
     * @param code 错误码
     * @param msg 错误信息
     */
    void onReceiveExchangeProductFail(int code, String msg);
}
