/*
 * Fields stay null when the JSON lacks them; the presenters compare code with "0" through
 * TextUtils.equals, so a missing code counts as failure.
 */
package com.calvalio.base.model;

import java.io.Serializable;

/**
 * The envelope every server answer carries: code "0" is success; on failure message and
 * server_message describe it. custom_message is filled on the client with the text to show.
 */
public class BaseResModel implements Serializable {
    public String code;
    public String message;
    public String server_message;
    public String custom_message;
}
