/*
 * Forwards the SMS verification outcome to a CallbackListener on the Android main thread and
 * records every outcome with SMSVerificationTracker. onSuccess and onError each wrap the listener
 * call in a Runnable and hand it to runOnMainThread. That method runs the Runnable inline when
 * already on the main looper and posts it otherwise. Tracking happens on the calling thread
 * straight after the hand-off, so when the Runnable is posted the tracker call comes before the
 * listener sees the result. A null listener skips delivery, but the result is still tracked.
 */
package com.calvalio.sms_verification.callback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.obratix.android.callbacklistener.ObraTixError;
import com.obratix.android.callbacklistener.CallbackListener;
import com.obratix.android.callbacklistener.GameCallbackError;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.sms_verification.SMSVerificationTracker;

public class CallbackDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and may be null; in that case results are only tracked and never
     * delivered.
     */
    public final CallbackListener callbackListener;
    /**
     * Bound to the main looper; runOnMainThread compares the current looper with this handler's
     * looper to choose between running inline and posting.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public CallbackDispatcher(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    public void onSuccess(final Bundle bundle) {
        // When PatchProxy.proxy reports isSupported, the method returns before delivering or
        // tracking anything. The same early-return guard opens every method and callback in these
        // files.
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 17876, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callbackListener != null) {
            runOnMainThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17880, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    CallbackDispatcher.this.callbackListener.onSuccess(bundle);
                }
            });
        }
        // Tracked with the fixed values 1, 1 and "success" whether or not a listener exists.
        SMSVerificationTracker.trackResult(1, 1, "success");
    }

    public void onError(final GameCallbackError gameCallbackError) {
        if (PatchProxy.proxy(new Object[]{gameCallbackError}, this, changeQuickRedirect, false, 17877, new Class[]{GameCallbackError.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callbackListener != null) {
            runOnMainThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17881, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Builds an ObraTixError from the show code and picks the message: when
                    // getMessage() is null or empty the show message is used instead. For example,
                    // message "" with show message "Try later" gives "Try later".
                    CallbackDispatcher.this.callbackListener.onFailed(
                            new ObraTixError(gameCallbackError.getShowCode(), TextUtils.isEmpty(gameCallbackError.getMessage()) ? gameCallbackError.getShowMessage() : gameCallbackError.getMessage()));
                }
            });
        }
        // Tracking uses the raw code and message, not the show code or the fallback message that
        // the listener receives.
        SMSVerificationTracker.trackResult(0, gameCallbackError.getCode(), gameCallbackError.getMessage());
    }

    // Runs directly when already on the main thread, otherwise posts to it.
    public void runOnMainThread(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 17879, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Comparing loopers decides the timing: an inline run finishes before the caller
        // continues, while a posted run happens later from the main queue.
        if (Looper.myLooper() == this.mainHandler.getLooper()) {
            runnable.run();
        } else {
            this.mainHandler.post(runnable);
        }
    }
}
