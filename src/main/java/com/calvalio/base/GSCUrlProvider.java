/*
 * Each URL is built at call time from whichever host is first in the API list, so it follows the
 * reordering done when a host fails.
 */
package com.calvalio.base;

/**
 * The agreement pages the login pages link to: the platform's user agreement and privacy policy,
 * as GscSdk gives them, and beside them the game center's user agreement.
 */
public class GSCUrlProvider {
    private static final GSCUrlProvider INSTANCE = new GSCUrlProvider();

    public static GSCUrlProvider getInstance() {
        return INSTANCE;
    }

    public String getUserAgreementUrl() {
        return GscSdk.getInstance().getUserAgreementUrl();
    }

    public String getPrivacyPolicyUrl() {
        return GscSdk.getInstance().getPrivacyPolicyUrl();
    }

    public String getGameAgreementUrl() {
        return GSCBaseConfig.getInstance().getApiUrls().get(0) + "/agreement/game";
    }
}
