/*
 * Wraps a CallbackListener so every result reaches it on the main thread and every result is also
 * reported through VerificationInfoTracker.
 */
package com.calvalio.base.utils.verification;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.obratix.android.callbacklistener.ObraTixError;
import com.obratix.android.callbacklistener.CallbackListener;

public class VerificationInfoCallbackWrapper implements CallbackListener {
    public final CallbackListener callback;
    public Handler mainHandler = new Handler(Looper.getMainLooper());


    public VerificationInfoCallbackWrapper(CallbackListener callback) {
        this.callback = callback;
    }

    @Override
    public void onFailed(final ObraTixError error) {
        // With a null callback the result is still tracked.
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(error);
                }
            });
        }
        // Tracking runs on the calling thread right after posting, so off the main thread it can
        // happen before the callback runs.
        VerificationInfoTracker.trackFail(error.getErrorCode(), error.getErrorMessage());
    }

    @Override
    public void onSuccess(final Bundle bundle) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(bundle);
                }
            });
        }
        // Reads the verification JSON from the bundle under the helper's key; a null bundle throws
        // here after the callback was posted.
        VerificationInfoTracker.trackSuccess(bundle.getString(VerificationInfoHelper.KEY_VERIFICATION_INFO));
    }

    @Override
    public void onError(final ObraTixError error) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(error);
                }
            });
        }
        VerificationInfoTracker.trackFail(error.getErrorCode(), error.getErrorMessage());
    }

    public void post(Runnable run) {
        // Already on the main thread the callback runs at once, keeping its order relative to the
        // caller; other threads queue it.
        if (Looper.myLooper() == mainHandler.getLooper()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }
}
