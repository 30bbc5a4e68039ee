package com.gs.push.core;

public final class R {

  public static final class string {

    public static final int default_notification_channel_id = com.gs.push.R.string.default_notification_channel_id;
    public static final int push_honor_appid = com.gs.push.R.string.push_honor_appid;
    public static final int push_huawei_appid = com.gs.push.R.string.push_huawei_appid;
    public static final int push_jiguang_appid = com.gs.push.R.string.push_jiguang_appid;
    public static final int push_meizu_appid = com.gs.push.R.string.push_meizu_appid;
    public static final int push_meizu_appkey = com.gs.push.R.string.push_meizu_appkey;
    public static final int push_oppo_appkey = com.gs.push.R.string.push_oppo_appkey;
    public static final int push_oppo_appsecret = com.gs.push.R.string.push_oppo_appsecret;
    public static final int push_vivo_appid = com.gs.push.R.string.push_vivo_appid;
    public static final int push_vivo_appkey = com.gs.push.R.string.push_vivo_appkey;
    public static final int push_xiaomi_appid = com.gs.push.R.string.push_xiaomi_appid;
    public static final int push_xiaomi_appkey = com.gs.push.R.string.push_xiaomi_appkey;
  }
}
