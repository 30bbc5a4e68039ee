/*
 * createResult(2) gives a Bundle holding only result=2: args are added only when non-null, so
 * readers then find no KEY_ARGS entry.
 */
package com.calvalio.base;

import android.os.Bundle;

/**
 * The result a route step hands to its observers (RouteObserver.update receives it as the
 * argument): the result code under KEY_RESULT, 1 finished, 0 interrupted, 2 cancelled, and on
 * finish the arguments for the game under KEY_ARGS.
 */
public class GSRoute {
    public static final String KEY_RESULT = "result";
    public static final String KEY_ARGS = "args";

    public static Bundle createResult(int result) {
        return createResultWithArgs(result, null);
    }

    public static Bundle createResultWithArgs(int result, Bundle args) {
        Bundle bundle = new Bundle();
        // Stored as an int, so readers must use getInt.
        bundle.putInt(KEY_RESULT, result);
        if (args != null) {
            bundle.putBundle(KEY_ARGS, args);
        }
        return bundle;
    }
}
