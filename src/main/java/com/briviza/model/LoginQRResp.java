/*
 * Gson fills it from the ticket body. When data is missing, getQRCodeData treats the answer as
 * having no ticket and shows the refresh overlay.
 */
package com.briviza.model;

import com.calvalio.base.model.BaseResModel;

/**
 * Answer of the ticket request: the ticket to poll with and the text its QR code carries.
 */
public class LoginQRResp extends BaseResModel {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String ticket;
        /**
         * The text that the QR image encodes.
         */
        public String url;

        public String getTicket() {
            return ticket;
        }

        public String getUrl() {
            return url;
        }
    }
}
