/*
 * Process-wide entry point that fetches the user's verification info from the location endpoint
 * and reports the result as a Bundle or an ObraTixError. Each call tracks an entry, wraps the
 * listener so results arrive on the main thread and are tracked, then sends an empty parameter
 * map.
 */
package com.calvalio.base.utils.verification;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.obratix.android.callbacklistener.ObraTixError;
import com.obratix.android.callbacklistener.CallbackListener;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.mvp.SMSRequestCallback;

import com.google.gson.Gson;

import java.util.HashMap;

public class VerificationInfoHelper {
    public static final String KEY_VERIFICATION_INFO = "verificationInfo";
    public static volatile VerificationInfoHelper instance = null;
    public final GetLocationInfoModel getLocationInfoModel;

    public VerificationInfoHelper() {
        getLocationInfoModel = new GetLocationInfoModel();
    }

    /**
     * Double-checked locking; the volatile field keeps a half-built instance from being seen by
     * another thread.
     */
    public static VerificationInfoHelper getInstance() {
        if (instance == null) {
            synchronized (VerificationInfoHelper.class) {
                if (instance == null) {
                    instance = new VerificationInfoHelper();
                }
            }
        }
        return instance;
    }


    public void getUserVerificationInfo(CallbackListener callback) {
        VerificationInfoTracker.trackEntry();
        final VerificationInfoCallbackWrapper callbackWrapper = new VerificationInfoCallbackWrapper(callback);
        getLocationInfoModel.getLocationInfo(new HashMap<String, Object>(), new SMSRequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Log.i("LocationInfoUtil", "onSuccess: " + response);
                // The model layer only passes JSON-object bodies here, so this parse sees an
                // object.
                JsonObjectDataBean model = new Gson().fromJson(response, JsonObjectDataBean.class);
                // Only the string code "0" counts as success, and it still needs a non-null data
                // object.
                if (TextUtils.equals("0", model.code)) {
                    if (model.getData() != null) {
                        Bundle bundle = new Bundle();
                        // The data object is stored as its JSON text, which is also what the
                        // wrapper tracks.
                        bundle.putString(KEY_VERIFICATION_INFO, new Gson().toJson(model.getData()));
                        callbackWrapper.onSuccess(bundle);
                    } else {
                        model.custom_message = "数据为空";
                        callbackWrapper.onFailed(new ObraTixError(-1, "数据为空"));
                    }
                } else {
                    model.custom_message = ErrorMessageHelper.buildErrorMessage(
                            model.server_message,
                            model.message,
                            model.code);
                    // A code that is not an integer, for example "E12", leaves -1 and is logged.
                    int errorCode = -1;
                    try {
                        errorCode = Integer.parseInt(model.code);
                    } catch (Exception e) {
                        Log.e("LocationInfoHelper", "onSuccess: code : " + model.code + " not int");
                    }

                    callbackWrapper.onFailed(new ObraTixError(errorCode, model.custom_message));
                }
            }


            // Left empty because every outcome already reaches the wrapper through onSuccess or
            // onFailure.
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                callbackWrapper.onFailed(new ObraTixError(errorCode, errorMessage));
            }
        });
    }
}
