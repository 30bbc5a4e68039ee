/*
 * Response model: the result code comes from BaseResModel, and data is a public field read back
 * through getData.
 */
package com.calvalio.sms_verification.model;

import com.calvalio.base.model.BaseResModel;

import java.io.Serializable;

/**
 * Response of the verify-code request: code "0" when the code matched, data a text the page passes
 * on.
 */
public class CheckSMSBean extends BaseResModel implements Serializable {
    public String data;

    public String getData() {
        return data;
    }
}
