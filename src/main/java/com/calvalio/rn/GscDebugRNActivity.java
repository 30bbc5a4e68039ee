/*
 * Debug React Native screen that registers itself with the activity manager service, found through
 * the router path, after creation and unregisters on destroy, so the service can track it like
 * other screens.
 */
package com.calvalio.rn;

import android.os.Bundle;

import com.base.router.launcher.Router;
import com.gs.base.rnContainerDebug.DebugRNActivity;
import com.calvalio.base.am.IGscActivityManagerService;

public class GscDebugRNActivity extends DebugRNActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service is looked up again on each call instead of being kept in a field; a null
        // lookup just skips registration.
        IGscActivityManagerService iGscActivityManagerService = (IGscActivityManagerService) Router.getInstance()
                .build("/gsc_service/ams")
                .navigation();
        if (iGscActivityManagerService != null) {
            iGscActivityManagerService.addActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IGscActivityManagerService iGscActivityManagerService = (IGscActivityManagerService) Router.getInstance()
                .build("/gsc_service/ams")
                .navigation();
        if (iGscActivityManagerService != null) {
            iGscActivityManagerService.removeActivity(this);
        }
    }
}
