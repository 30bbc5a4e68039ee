package com.jalnovel.android.main.shell.model;

/**
 * One entry of the order history that queryHistoryOrders returns; the implementation fills it.
 */
public class HistoryOrderModel {
}
