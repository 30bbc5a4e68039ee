/*
 * Adapts BPushFoundationImpl to the library's IPushParams, forwarding each value to the foundation
 * so cached credentials and live host values come from one place.
 */
package com.gs.push.core;

import android.content.Context;

import com.bilibili.lib.push.IPushParams;

import java.util.Map;
import java.util.Random;

public class BPushParamsImpl implements IPushParams {

    BPushFoundationImpl mFoundation;

    public BPushParamsImpl(BPushFoundationImpl foundation) {
        this.mFoundation = foundation;
    }

    @Override
    public String getMobiApp() {
        return mFoundation.mobiApp();
    }

    @Override
    public int getVersionCode() {
        return mFoundation.versionCode();
    }

    @Override
    public boolean clearReddot() {
        return mFoundation.isClearReddot();
    }

    @Override
    public String getPushAppId() {
        return mFoundation.getAppId();
    }

    @Override
    public String getBuvid() {
        return mFoundation.getBuvid();
    }

    /**
     * The Context argument is ignored here and in getUserAccessKey; both values come from the host
     * params.
     */
    @Override
    public String getUserId(Context context) {
        return mFoundation.getUserId();
    }

    @Override
    public String getUserAccessKey(Context context) {
        return mFoundation.getUserAccessKey();
    }

    @Override
    public String getAppKey() {
        return mFoundation.getAppKey();
    }

    @Override
    public String getSecretKey() {
        return mFoundation.getAppSecretkey();
    }

    @Override
    public void collocateExtraReportParams(Map<String, String> extra) {
        // Adds two keys to the report map; refresh-ts is an int from a Random seeded with the
        // current time, written as text, so it can be negative, for example "-12345".
        extra.put("source", "gs-push");
        extra.put("refresh-ts", "" + new Random(System.currentTimeMillis()).nextInt());
    }

    @Override
    public boolean isEnable() {
        return mFoundation.isEnablePush();
    }

    @Override
    public String dotClassName() {
        return "";
    }

    @Override
    public Context getContext() {
        // The host Application is given to the library as its context.
        return mFoundation.getApplication();
    }
}
