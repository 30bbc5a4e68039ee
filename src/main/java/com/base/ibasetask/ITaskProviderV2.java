/*
 * Extends ITaskProvider with application attach, a shared Lifecycle, a host BusinessProvider, and
 * storing, deleting and starting delayed reports.
 */
package com.base.ibasetask;

import android.content.Context;

import com.base.ibasetask.dao.DelayReportEntity;

public interface ITaskProviderV2 extends ITaskProvider {
    void applicationAttach(Context context);

    Lifecycle getLifecycle();

    void setBusinessProvider(BusinessProvider provider);

    BusinessProvider getBusinessProvider();

    void insertOrUpdateDelayReport(DelayReportEntity report);

    void deleteByUid(String imeiUid);


    void deleteOrderNo(String orderNo);


    void startDelayReportTask();
}
