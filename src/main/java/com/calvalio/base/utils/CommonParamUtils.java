/*
 * Static request-parameter helpers. A null or empty bdid leaves the map untouched, so requests
 * sent before UpDataModel is filled omit the key rather than send a blank one.
 */
package com.calvalio.base.utils;

import android.text.TextUtils;

import com.calvalio.base.model.UpDataModel;

import java.util.Map;

/**
 * Parameters the SDK's requests share.
 */
public class CommonParamUtils {
    /** Set once a login that carried the install's device info has succeeded. */
    public static boolean addBDInfo;

    /** Adds the install's device id (bdid) to a request's parameters, when it is known. */
    public static void paramAddBDInfo(Map<String, Object> params) {
        if (!TextUtils.isEmpty(UpDataModel.bdid())) {
            params.put("bdid", UpDataModel.bdid());
        }
    }
}
