/*
 * Describes the reply to the send-code request, which Gson fills in inside the presenter: the
 * fields inherited from BaseResModel plus a nested data object holding captcha_key and tel.
 */
package com.calvalio.sms_verification.model;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;

import java.io.Serializable;

public class SendSMSBean extends BaseResModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null when the reply has no data object; the presenter then reports the reply through
     * onSendResult instead of onSendSuccess.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean dataBean) {
        this.data = dataBean;
    }

    public static class DataBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Field names match the JSON keys Gson reads by reflection, so renaming captcha_key or tel
         * stops them from being filled.
         */
        public String captcha_key;
        public String tel;

        public String getCaptcha_key() {
            return this.captcha_key;
        }

        public String getTel() {
            return this.tel;
        }

        public void setCaptcha_key(String captchaKey) {
            this.captcha_key = captchaKey;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }
}
