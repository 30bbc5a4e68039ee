package com.calvalio.base.am;

import android.app.Activity;

import com.base.router.facade.template.IProvider;

/**
 * Keeps the SDK's open screens; each adds itself when created and removes itself when destroyed.
 */
public interface IGscActivityManagerService extends IProvider {
    void addActivity(Activity activity);

    void removeActivity(Activity activity);
}
