package com.bilibili.lib.push.vivo;

public final class R {
    public static final class string {
        public static final int default_notification_channel_id = com.gs.push.R.string.default_notification_channel_id;
    }
}
