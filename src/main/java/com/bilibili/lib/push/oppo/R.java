package com.bilibili.lib.push.oppo;

public final class R {
    public static final class string {
        public static final int default_notification_channel_id = com.gs.push.R.string.default_notification_channel_id;
        public static final int system_default_channel = com.gs.push.R.string.system_default_channel;
    }
}
