/*
 * BaseActivity finds this service through the router on each call: addActivity in onCreate,
 * removeActivity in onDestroy, finishAllActivity from finishAll.
 */
package com.calvalio.base.am;

import android.app.Activity;

import com.base.router.facade.template.IProvider;

/**
 * The SDK's open pages, reached through the route /gsc_service/ams: pages add themselves when
 * created and remove themselves when destroyed; finishAllActivity closes all of them.
 */
public interface IGscActivityManagerService extends IProvider {
    void addActivity(Activity activity);

    void removeActivity(Activity activity);

    void finishAllActivity();
}
