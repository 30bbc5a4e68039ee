/*
 * Only the nested QuickConfigInfo is defined here; GSCBaseConfig.getQuickConfigInfo fills it with
 * Gson from a system property.
 */
package com.calvalio.base.model;

/**
 * The SDK's configuration as the server gives it; here just its one-key (quick) login part.
 */
public class ConfigResModel {

    /**
     * One-key login: the switch ("true" turns it on), the app's keys for each carrier and the
     * number of times a day the page may be shown.
     */
    public static class QuickConfigInfo {
        public String quick_login_switch;
        public String mobile_appid;
        public String mobile_appkey;
        public String telecom_appid;
        public String telecom_appsecret;
        public String unicom_apikey;
        public String quick_login_limit;
    }
}
