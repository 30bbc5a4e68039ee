/*
 * Singleton whose URLs are built on each call from the first API host, so they change when
 * GSCBaseConfig reorders the hosts. isSsoAuthorize asks the package manager each time it is
 * called.
 */
package com.calvalio.base;

import android.content.Intent;

import com.calvalio.base.utils.CommonUtils;

/**
 * The SDK's settings for its login pages: the agreement pages, served on the SDK's first API host,
 * and which protocol the authorisation app is asked with.
 */
public class GscSdk {
    /** The authorisation app's SSO action; apps without it take the component form. */
    public static final String SSO_AUTHORIZE_ACTION = "tv.danmaku.bili.action.sso.authorize";
    private static final GscSdk INSTANCE = new GscSdk();

    public static GscSdk getInstance() {
        return INSTANCE;
    }

    public String getUserAgreementUrl() {
        return GSCBaseConfig.getInstance().getApiUrls().get(0) + "/agreement/user";
    }

    public String getPrivacyPolicyUrl() {
        return GSCBaseConfig.getInstance().getApiUrls().get(0) + "/agreement/privacy";
    }

    /** Whether the installed authorisation app answers the SSO action (it returns a "code"). */
    public boolean isSsoAuthorize() {
        // True when any installed activity resolves an intent carrying just this action.
        return !CommonUtils.getApplication().getPackageManager()
                .queryIntentActivities(new Intent(SSO_AUTHORIZE_ACTION), 0).isEmpty();
    }
}
