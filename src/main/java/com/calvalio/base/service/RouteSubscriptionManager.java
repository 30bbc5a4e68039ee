/*
 * Keeps at most one observer per route service in a synchronized map, which
 * BaseRouteProcessService's subscribe and unSubscribe fill and empty; subclasses choose when to
 * call unregisterAll.
 */
package com.calvalio.base.service;

import com.calvalio.base.RouteObserver;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class RouteSubscriptionManager implements RouteMapProcessListener {

    public final Map<BaseRouteProcessService ,RouteObserver> subscriptions =
            Collections.synchronizedMap(new HashMap<BaseRouteProcessService, RouteObserver>());

    @Override
    public void register(BaseRouteProcessService routeProcess, RouteObserver observer) {
        if(routeProcess == null) return;
        // The old entry is removed before unSubscribe, which calls back into unregister, and the
        // new entry is put only afterwards so that callback cannot drop it.
        RouteObserver existObserver = subscriptions.remove(routeProcess);
        if(existObserver != null){
            routeProcess.unSubscribe(existObserver);
        }
        subscriptions.put(routeProcess,observer);
    }

    @Override
    public void unregister(BaseRouteProcessService routeProcess) {
        if(routeProcess != null){
            subscriptions.remove(routeProcess);
        }
    }

    public void unregisterAll(){
        if(subscriptions.isEmpty()) return;
        // Iterates over a copy because each unSubscribe calls unregister, which removes from
        // subscriptions. Services with no observers left are skipped, and the final clear drops
        // any entries not unsubscribed.
        Map<BaseRouteProcessService, RouteObserver> map = new HashMap<>(subscriptions);
        Set<Map.Entry<BaseRouteProcessService, RouteObserver>> entries = map.entrySet();
        for(Map.Entry<BaseRouteProcessService, RouteObserver> item : entries){
            BaseRouteProcessService routeProcess = item.getKey();
            RouteObserver observer = item.getValue();
            if(routeProcess != null && routeProcess.countObservers() > 0 && observer != null){
                routeProcess.unSubscribe(observer);
            }
        }
        subscriptions.clear();
    }
}
