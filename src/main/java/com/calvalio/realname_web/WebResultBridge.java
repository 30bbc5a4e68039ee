/*
 * Exposes finishWithResult to page JavaScript through @JavascriptInterface and passes the JSON
 * string unchanged to the ResultListener given at construction.
 */
package com.calvalio.realname_web;

import android.webkit.JavascriptInterface;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class WebResultBridge {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ResultListener callback;

    public WebResultBridge(ResultListener callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void finishWithResult(String json) {
        // When PatchProxy.proxy reports isSupported, the call ends here and the listener is not
        // reached.
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 17507, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // A null listener turns the call into a no-op.
        if (callback != null) {
            callback.onResult(json);
        }
    }

    public interface ResultListener {
        void onResult(String json);
    }
}
