/*
 * Payment kind: INAPP and SUBS are the only two values.
 */
package com.jalnovel.android.baselib.model;

/**
 * 支付类型
 */

public enum PayType {
    INAPP,
    SUBS,
}
