/*
 * Push constants: key names, an invalid task-id marker, and network-timeout and status-verify
 * delays built from multiples of 1000.
 */
package com.bilibili.lib.push;

class BPushConstant {

    static final String TASK_ID_INVALID = "-1";
    static final String BUTTON = "button";
    static final String SCHEME = "scheme";
    static final String TASK_ID = "task_id";
    static final int NETWORK_TIMEOUT = 10 * 1000;
    static final int DELAY_VERIFY_PUSH_STATUS_MILLS = 60 * 1000;

}
