// Stand-in for React Native's com.facebook.react.devsupport.interfaces.DevSupportManager. Its
// dialogs and the packager reload need a device and a packager: each call is logged.
package com.facebook.react.devsupport.interfaces;

import android.util.Log;

public class DevSupportManager {
    public void showDevOptionsDialog() {
        Log.d("DevSupportManager", "showDevOptionsDialog");
    }

    public void hideRedboxDialog() {
        Log.d("DevSupportManager", "hideRedboxDialog");
    }

    public void handleReloadJS() {
        Log.d("DevSupportManager", "handleReloadJS");
    }
}
