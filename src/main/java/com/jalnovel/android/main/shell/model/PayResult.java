/*
 * Pairs the caller's trade number with the SDK's own trade number for one payment. Both are set at
 * construction and have no setters.
 */
package com.jalnovel.android.main.shell.model;

public class PayResult {

    // outTradeNo 代表外部交易
    private String outTradeNo;
    // BsOutTradeNo 代表内部（即OneSDK 内部）交易
    private String bsOutTradeNo;

    public PayResult(String outTradeNo, String bsOutTradeNo) {
        this.outTradeNo = outTradeNo;
        this.bsOutTradeNo = bsOutTradeNo;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getBsOutTradeNo() {
        return bsOutTradeNo;
    }
}
