/*
 * Pairs route processes with observers: register links one observer to a process, while unregister
 * needs only the process.
 */
package com.calvalio.base.service;

import com.calvalio.base.RouteObserver;

/**
 * Told when an observer subscribes to a route step and when it leaves (RouteSubscriptionManager).
 */
public interface RouteMapProcessListener {
    void register(BaseRouteProcessService routeProcess, RouteObserver observer);

    void unregister(BaseRouteProcessService routeProcess);
}
