/*
 * Lifecycle contract for a route step: it is configured with withParams and
 * withRouteMapProcessListener, then subscribed. In BaseRouteProcessService, subscribe runs
 * process(), the step ends through a notify method, and unSubscribe releases it.
 */
package com.calvalio.base.service;

import android.os.Bundle;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.RouteObserver;

import java.util.Observable;

public interface RouteProcessService extends IProvider {

    RouteProcessService withParams(Bundle params);
    RouteProcessService withRouteMapProcessListener(RouteMapProcessListener listener);

    /**
     * 处理过程
     */
    void process();

    //告知服务取消
    void notifyCancel();

    //告知服务成功
    void notifyFinish();

    //告知服务成功
    void notifyFinish(Bundle gameArgs);

    //告知服务失败
    void notifyInterrupt();

    //开始订阅
    Observable subscribe(RouteObserver observer);

    //取消订阅
    void unSubscribe(RouteObserver observer);

}
