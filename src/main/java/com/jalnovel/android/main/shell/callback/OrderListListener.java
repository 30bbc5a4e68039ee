package com.jalnovel.android.main.shell.callback;

import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.model.HistoryOrderModel;

import java.util.List;

/**
 * Result of queryHistoryOrders; a failure carries a JalnoVelError instead of a list.
 */
public interface OrderListListener {

    void onSuccess(List<HistoryOrderModel> list, boolean hasMore, String orderId);

    void onFailed(JalnoVelError error);

}
