/*
 * Receives signals as Bundles; XSignalCallbackHolder implements it and forwards through it.
 */
package com.calvalio.base.xsign;

import android.os.Bundle;

public interface XSignalCallback {
    void onSignal(Bundle bundle);
}
