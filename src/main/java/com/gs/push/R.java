package com.gs.push;

public final class R {

  private R() {
  }

  public static final class string {

    public static final int default_notification_channel_id = 0x7f0e0240;
    public static final int push_honor_appid = 0x7f0e0384;
    public static final int push_huawei_appid = 0x7f0e0385;
    public static final int push_jiguang_appid = 0x7f0e0386;
    public static final int push_meizu_appid = 0x7f0e0387;
    public static final int push_meizu_appkey = 0x7f0e0388;
    public static final int push_oppo_appkey = 0x7f0e0389;
    public static final int push_oppo_appsecret = 0x7f0e038a;
    public static final int push_vivo_appid = 0x7f0e038b;
    public static final int push_vivo_appkey = 0x7f0e038c;
    public static final int push_xiaomi_appid = 0x7f0e038d;
    public static final int push_xiaomi_appkey = 0x7f0e038e;
    public static final int system_default_channel = 0x7f0e0390;

    private string() {
    }

  }
}
