/*
 * Posts to the geocode endpoint through the inherited execute call and adapts the HTTP-level
 * callbacks into the SMSRequestCallback contract.
 */
package com.calvalio.base.utils.verification;

import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.SMSRequestCallback;
import com.calvalio.base.utils.CommonTools;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class GetLocationInfoModel extends Base2Model {


    public void getLocationInfo(Map<String, Object> jsonParam, final SMSRequestCallback<String> callback) {
        execute(jsonParam, "/api/location/geocode",
                new StringCallback() {
                    @Override
                    public void onSuccess(Request request, final String response) {
                        // A body that is not a JSON object counts as a bad host: its scheme and
                        // host are reported for the current line key and the caller gets error
                        // code -10001.
                        if (!CommonTools.checkIsJSONObject(response)) {


                            GSCBaseConfig.getInstance().reportFailedHost(GSCBaseConfig.getInstance().getLineKey(), request.url().scheme()+"://"+request.url().host());

                            callback.onFailure(ErrorMessageHelper.buildErrorMessage("", "", String.valueOf(-10001)), -10001);
                        } else {
                            callback.onSuccess(response);
                        }
                        // Runs after success and after the -10001 failure alike.
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Request request, HttpException e) {
                        callback.onFailure(ErrorMessageHelper.getHttpErrorMessage(e), e.getErrorCode());
                        callback.onComplete();
                    }

                    @Override
                    public void switchLines(List<String> nextLines, SwitchState state) {
                        // Stores a copy of the suggested fallback lines for the current line key.
                        GSCBaseConfig.getInstance().updateLines(GSCBaseConfig.getInstance().getLineKey(), new LinkedList<>(nextLines));


                    }
                });

    }

    @Override
    public List<String> getUrls() {
        // The base model takes its candidate hosts from the shared SMS host list.
        return GSCBaseConfig.SMS_URLS;
    }


}
