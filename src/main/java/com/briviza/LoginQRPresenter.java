/*
 * Drives the QR login page. getQRCodeData fetches a ticket, encodeQRCode turns the ticket's text
 * into a bitmap, and the page then calls getQRCodeStatus with the ticket repeatedly until an
 * answer other than not-scanned arrives. Both requests go through the one LoginQRModel and parse
 * the body with Gson. Every view call first checks that the page is still attached, because
 * answers can arrive after it has closed.
 */
package com.briviza;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.base.commonlib.logger.Logger;
import com.base.qrcodeinterface.IResultCallback;
import com.base.qrcodeinterface.QrException;
import com.base.qrcodewrapper.QrWrapper;
import com.briviza.model.LoginQRResp;
import com.briviza.model.LoginQRUserInfoResp;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.SMSRequestCallback;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * QR-code login: fetches a ticket with the text its code shows, and queries the ticket's status for
 * the page. Status codes: "0" confirmed, 710002 not yet scanned, 710003 scanned and waiting for the
 * confirmation; every other code (710001 expired, 5001xx) is a failure the page handles.
 */
public class LoginQRPresenter extends BasePresenter<IQRCodeView> {
    public static final String CODE_NOT_SCANNED = "710002";
    public static final String CODE_SCANNED = "710003";

    public LoginQRModel model = new LoginQRModel();

    @Override
    public void attachView(IQRCodeView view) {
        super.attachView(view);
        model.setServiceName(serviceName);
        model.setPageName(pageName);
    }

    /**
     * Asks for a new ticket. The page shows its code; when the request fails it shows the refresh
     * overlay.
     */
    public void getQRCodeData() {
        Map<String, Object> params = new HashMap<>();
        params.put("game_id", UpDataModel.getGame_id());
        model.request("/api/qrcode/ticket", params, new SMSRequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Parsed before the attachment check; the body is already known to be a JSON
                // object, since LoginQRModel turns anything else into a failure.
                LoginQRResp resp = new Gson().fromJson(response, LoginQRResp.class);
                if (isNotViewAttached()) {
                    return;
                }
                // A "0" answer without data counts as a failure, so showQRCodeView only ever
                // receives a ticket with its text, and encodeQRCode can read getData() directly.
                if (TextUtils.equals("0", resp.code) && resp.getData() != null) {
                    getView().showQRCodeView(resp);
                } else {
                    getView().showInvalidView();
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                if (isViewAttached()) {
                    getView().showInvalidView();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * One status query for ticket. A query that fails on the network reports nothing: the page's
     * next poll asks again.
     */
    public void getQRCodeStatus(String ticket) {
        Map<String, Object> params = new HashMap<>();
        params.put("game_id", UpDataModel.getGame_id());
        params.put("ticket", ticket);
        model.request("/api/qrcode/status", params, new SMSRequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LoginQRUserInfoResp resp = new Gson().fromJson(response, LoginQRUserInfoResp.class);
                // Not scanned yet: the page stays as it is, and its next poll asks again.
                if (isNotViewAttached() || TextUtils.equals(CODE_NOT_SCANNED, resp.code)) {
                    return;
                }
                if (TextUtils.equals(CODE_SCANNED, resp.code)) {
                    getView().showWaitingView();
                } else if (TextUtils.equals("0", resp.code) && resp.data != null) {
                    getView().showSuccessData(resp);
                } else {
                    // For example, code 710001 with empty server_message and message gives the
                    // general text ending in "(710001)"; a "0" answer with no user gets the fixed
                    // empty-data text instead.
                    resp.custom_message = resp.data == null && TextUtils.equals("0", resp.code) ? "数据为空"
                            : ErrorMessageHelper.buildErrorMessage(resp.server_message, resp.message, resp.code);
                    getView().showFailureData(resp);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                // Bodies that are not JSON objects also land here, with code -10001, and like
                // network failures they are only logged.
                Logger.d("qrcode status query failed", code, msg);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The code image for the ticket's text, size px square; null when it cannot be encoded.
     */
    public Bitmap encodeQRCode(LoginQRResp loginQRResp, int size) {
        // The bitmap is the return value; the callback only logs a failed encode. getData() must
        // be non-null, which holds for every ticket getQRCodeData passes to the page.
        return QrWrapper.encodeQRCode(loginQRResp.getData().getUrl(), size, new IResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailed(QrException e) {
                Logger.d("qrcode encode failed", e.code, e.getMessage());
            }
        });
    }
}
