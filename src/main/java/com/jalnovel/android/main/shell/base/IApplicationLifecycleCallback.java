/*
 * Declares the two Application-level hooks that IJalnoVel inherits: creation of the Application
 * and attachment of its base Context.
 */
package com.jalnovel.android.main.shell.base;

import android.app.Application;
import android.content.Context;

public interface IApplicationLifecycleCallback {

    void onApplicationCreated(Application application);

    void attachBaseContext(Context base);
}
