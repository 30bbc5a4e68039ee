/*
 * Stand-in for the carriers' one-key login SDK (com.calvalio.sdk.operatorlogin): the app's keys
 * (and timeouts) for each carrier, given to OperatorManager.init.
 */
package com.calvalio.sdk.operatorlogin.model;

public class OperatorModel {
    public Mobile mobile;
    public Telecom telecom;
    public Unicom unicom;

    public static class Builder {
        private final OperatorModel model = new OperatorModel();

        public Builder setMobile(Mobile mobile) {
            model.mobile = mobile;
            return this;
        }

        public Builder setTelecom(Telecom telecom) {
            model.telecom = telecom;
            return this;
        }

        public Builder setUnicom(Unicom unicom) {
            model.unicom = unicom;
            return this;
        }

        public OperatorModel build() {
            return model;
        }
    }

    public static class Mobile {
        public final String appId;
        public final String appKey;
        public int overTime;

        public Mobile(String appId, String appKey) {
            this.appId = appId;
            this.appKey = appKey;
        }
    }

    public static class Telecom {
        public final String appId;
        public final String appSecret;
        public int connTimeOut;
        public int readTimeOut;
        public int totalTimeOut;

        public Telecom(String appId, String appSecret) {
            this.appId = appId;
            this.appSecret = appSecret;
        }
    }

    public static class Unicom {
        public final String apiKey;

        public Unicom(String apiKey) {
            this.apiKey = apiKey;
        }
    }
}
