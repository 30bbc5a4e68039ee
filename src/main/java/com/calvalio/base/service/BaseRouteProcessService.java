/*
 * Base for route steps run as observables. subscribe registers the observer, starts timing reports
 * and calls the subclass's process(), which ends the step by calling notifyFinish, notifyCancel or
 * notifyInterrupt. Each notify method reports an event, then posts a main-thread runnable that
 * marks the observable changed and sends observers a GSRoute result. unSubscribe reports the end,
 * clears currentService and removes the observer, and started, last and elapsed time the steps
 * between these calls.
 */
package com.calvalio.base.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.base.commonlib.logger.Logger;
import com.base.router.launcher.Router;
import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;
import com.calvalio.base.GSRoute;
import com.calvalio.base.RouteObserver;
import com.calvalio.base.utils.FeatureFlagWrapper;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

public abstract class BaseRouteProcessService extends Observable implements RouteProcessService {

    /**
     * Because this is static, it names the most recently subscribed service across all instances,
     * and any unSubscribe sets it to null, even one from another service.
     */
    public static String currentService;

    public Bundle params = new Bundle();
    public RouteMapProcessListener routeMapProcessListener;
    public long started; // 访问开始时间
    public long last; // 最后一次访问时间
    public long elapsed; // 距上次访问的间隔时间

    public abstract String name();

    @Override
    public void init(Context context) {
        // Asks the router to fill this instance's injected fields.
        Router.getInstance().inject(this);
    }

    @Override
    public void notifyCancel() {
        Logger.d("RouteProcessService " + name() + " notifyCancel");
        trackEvent("notifyCancel");
        // Posting at the front runs the notification before other pending main-thread messages,
        // and setChanged is needed because Observable ignores notifyObservers otherwise. Cancel
        // sends result code 2, finish 1 and interrupt 0.
        new Handler(Looper.getMainLooper()).postAtFrontOfQueue(
                new Runnable() {
                    @Override
                    public void run() {
                        setChanged();
                        notifyObservers(GSRoute.createResult(2));
                    }
                });
    }

    @Override
    public void notifyFinish() {
        notifyFinish(new Bundle());
    }

    @Override
    public void notifyFinish(final Bundle gameArgs) {
        Logger.d("RouteProcessService " + name() + " notifyFinish");
        trackEvent("notifyFinish");
        new Handler(Looper.getMainLooper()).postAtFrontOfQueue(
                new Runnable() {
                    @Override
                    public void run() {
                        setChanged();
                        notifyObservers(GSRoute.createResultWithArgs(1, gameArgs));
                    }
                });
    }

    @Override
    public void notifyInterrupt() {
        Logger.d("RouteProcessService " + name() + " notifyInterrupt");
        trackEvent("notifyInterrupt");
        new Handler(Looper.getMainLooper()).postAtFrontOfQueue(
                new Runnable() {
                    @Override
                    public void run() {
                        setChanged();
                        notifyObservers(GSRoute.createResult(0));
                    }
                });
    }

    @Override
    public Observable subscribe(RouteObserver observer) {
        // The listener gets the chance to unsubscribe any observer it still holds for this service
        // before the new one is added.
        if(routeMapProcessListener != null){
            routeMapProcessListener.register(this,observer);
        }
        Logger.d("RouteProcessService " + name() + " subscribe", null, null);
        trackStart();
        trackEvent("subscribe");
        currentService = name();
        if (observer != null) {
            addObserver(observer);
        }
        try {
            // started is set again after trackStart while last keeps the trackStart value, so the
            // first trackEvent measures from trackStart.
            started = System.currentTimeMillis();
            elapsed = 0;
            process();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure thrown synchronously by process() ends the step as an interrupt instead of
            // reaching the caller.
            notifyInterrupt();
        }
        return this;
    }

    @Override
    public void unSubscribe(RouteObserver observer) {
        Logger.d("RouteProcessService " + name() + " unSubscribe", null, null);
        trackEvent("unSubscribe");
        // trackEnd sets started to -1, so later trackEvent calls on this instance report nothing
        // until the next subscribe.
        trackEnd();
        currentService = null;
        if(routeMapProcessListener != null){
            routeMapProcessListener.unregister(this);
        }
        deleteObserver(observer);
    }

    @Override
    public RouteProcessService withParams(Bundle bundle) {
        if (bundle != null) {
            params.putAll(bundle);
        }
        return this;
    }

    @Override
    public RouteProcessService withRouteMapProcessListener(RouteMapProcessListener listener) {
        // The listener is stored only while this feature flag is true, which is its default;
        // otherwise subscribe and unSubscribe skip the listener calls.
        if(FeatureFlagWrapper.getBoolean("gsc_enable_fix_login_router",true)){
            this.routeMapProcessListener = listener;
        }
        return this;
    }

    /**
     * 上报服务开始, started
     */
    public void trackStart() {
        started = last = System.currentTimeMillis();
        Map<String, String> cD = new HashMap<>();
        cD.put("started", String.valueOf(started));
        Track.getInstance().reportCustomEvent(
                false,
                name(),
                "APM-SERVICE-START",
                name(),
                LogLevel.normal.getLevel(),
                cD);
    }

    /**
     * 上报服务事件, started, elapsed, status
     * @param status
     */
    public void trackEvent(String status){
        // Reports only between trackStart and trackEnd, and elapsed is the gap since the previous
        // event: a start at 1000 ms with events at 1300 and 1500 gives 300, then 200.
        if (started > 0) {
            elapsed = System.currentTimeMillis() - last;
            last = System.currentTimeMillis();
            Map<String, String> cD = new HashMap<>();
            cD.put("started", String.valueOf(started));
            cD.put("elapsed", String.valueOf(elapsed));
            cD.put("status", status);
            Track.getInstance().reportCustomEvent(
                    false,
                    name(),
                    "APM-SERVICE-EVENT",
                    name(),
                    LogLevel.normal.getLevel(),
                    cD);
        }
    }

    /**
     * 上报服务结束, started, elapsed
     */
    public void trackEnd(){
        if (started > 0) {
            Map<String, String> cD = new HashMap<>();
            cD.put("started", String.valueOf(started));
            // Here elapsed is the total since started, for example 600 for an end at 1600 after a
            // start at 1000.
            cD.put("elapsed", String.valueOf(System.currentTimeMillis() - started));
            Track.getInstance().reportCustomEvent(
                    false,
                    name(),
                    "APM-SERVICE-END",
                    name(),
                    LogLevel.normal.getLevel(),
                    cD);
        }
        started = -1;
    }

    /**
     * 按照时间序列上报事件
     * @param key
     */
    public void logEvent(String key) {
        logEvent(key, null);
    }
    /**
     * 按照时间序列上报事件
     * @param key
     * @param cD
     */
    public void logEvent(String key, Map<String,String> cD) {
        // Unlike the track methods, this reports whatever the value of started, under a name
        // prefixed with "Route: ".
        Track.getInstance().reportCustomEvent(
                true,
                "Route: " + name(),
                key,
                "",
                "1",
                cD);
    }
}
