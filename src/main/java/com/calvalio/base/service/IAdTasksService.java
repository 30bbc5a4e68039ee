/*
 * Contract for an ad and tracking provider resolved through the router: it takes a unique ID,
 * initialises ad tasks and reports logins, payments and custom events.
 */
package com.calvalio.base.service;

import android.content.Context;

import com.base.ibasetask.BusinessProvider;
import com.base.router.facade.template.IProvider;
import com.calvalio.base.model.OrderReqModel;

import org.json.JSONObject;

/**
 * gsc-base注入服务targetClass接口
 */
public interface IAdTasksService extends IProvider, BusinessProvider {

    void setUniqueID(String uniqueID);

    /**
     * Overloaded below with an extra debug flag.
     */
    void payTracker(Context context, OrderReqModel model, String requestId, String payType);

    void loginTracker(Context context);

    void initAdTask(Context context);

    // 常规上报
    void onCustomEvent(String eventName, JSONObject othersJson, boolean debug);

    // 支付上报
    void payTracker(Context context, OrderReqModel model, String requestId, String payType, boolean debug);
}
