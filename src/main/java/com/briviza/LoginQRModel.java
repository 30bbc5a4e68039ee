/*
 * Wraps the shared HTTP model for the QR login calls. request sends the form to a path on the API
 * hosts and turns the raw answer into exactly one success or one failure on the caller's callback,
 * always followed by onComplete.
 */
package com.briviza;

import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.SMSRequestCallback;
import com.calvalio.base.utils.CommonTools;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Posts the QR-code login requests to the API hosts. A body that is not a JSON object fails with
 * -10001; onComplete follows either outcome.
 */
public class LoginQRModel extends Base2Model {

    @Override
    public List<String> getUrls() {
        // This is the live API host list, shared with the account login model and reordered when a
        // host fails or the client switches lines.
        return GSCBaseConfig.getInstance().getApiUrls();
    }

    public void request(String path, Map<String, Object> params, final SMSRequestCallback<String> callback) {
        execute(params, path, new StringCallback() {
            @Override
            public void onSuccess(Request request, String response) {
                if (CommonTools.checkIsJSONObject(response)) {
                    callback.onSuccess(response);
                } else {
                    // A host that answered with an unparsable body ends here; with both messages
                    // empty, the text becomes the general text with code -10001.
                    callback.onFailure(ErrorMessageHelper.buildErrorMessage("", "", String.valueOf(-10001)), -10001);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException httpException) {
                callback.onFailure(ErrorMessageHelper.getHttpErrorMessage(httpException), httpException.getErrorCode());
                callback.onComplete();
            }
        });
    }
}
