/*
 * Supplies the push library with app and user data from the host's GSPushParams, string resources
 * and package information. Credentials are read through ResourceUtils on first use and kept in
 * fields. User id, access key, buvid and the two switches are fetched from the host on every call,
 * so they follow later logins or setting changes. BPushParamsImpl holds the same instance and
 * forwards most of its getters here.
 */
package com.gs.push.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.bilibili.lib.push.BPushFoundation;

public class BPushFoundationImpl implements BPushFoundation.Delegate {
    private GSPushParams gsPushParams;
    private String appId;
    private String appKey;
    private String appSecretkey;


    public BPushFoundationImpl(GSPushParams gsPushParams) {
        this.gsPushParams = gsPushParams;
    }

    public Application getApplication() {
        return gsPushParams.getApplication();
    }

    public String getAppId() {
        // TextUtils.isEmpty is true for both null and "", so a resource that reads as empty is
        // looked up again on every call instead of being cached.
        if(TextUtils.isEmpty(appId)){
            appId = ResourceUtils.getResString(getApplication(), ResourceUtils.PUSH_GSC_APPID);
        }
        return appId;
    }

    public String getAppKey() {
        if(TextUtils.isEmpty(appKey)){
            appKey = ResourceUtils.getResString(getApplication(), ResourceUtils.PUSH_GSC_APPKEY);
        }
        return appKey;
    }

    public String getAppSecretkey() {
        if(TextUtils.isEmpty(appSecretkey)){
            appSecretkey = ResourceUtils.getResString(getApplication(), ResourceUtils.PUSH_GSC_SECRETKEY);
        }
        return appSecretkey;
    }

    public String getBuvid() {
        return gsPushParams.getBuvid();
    }

    public boolean isClearReddot() {
        return gsPushParams.isClearReddot();
    }

    public boolean isEnablePush() {
        return gsPushParams.isEnablePush();
    }

    public String getUserId() {
        return gsPushParams.getUserId();
    }

    public String getUserAccessKey() {
        return gsPushParams.getUserAccessKey();
    }

    @Override
    public Bundle metaData() {
        PackageManager pm = gsPushParams.getApplication().getPackageManager();
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(gsPushParams.getApplication().getPackageName(),
                    PackageManager.GET_META_DATA);
            // Returns null when the manifest declares no meta-data; a package that cannot be found
            // becomes an unchecked exception instead.
            if (applicationInfo != null && applicationInfo.metaData != null) {
                return applicationInfo.metaData;
            }
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not read the name in the manifest file.", e);
        }
    }

    @Override
    public int versionCode() {
        return getAppVersionCode(gsPushParams.getApplication());
    }

    private int getAppVersionCode (Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to version code 0 when the package cannot be found.
            return 0;
        }
    }

    @Override
    public String mobiApp() {
        // A fixed platform name reported to the library regardless of the host.
        return "android";
    }
}
