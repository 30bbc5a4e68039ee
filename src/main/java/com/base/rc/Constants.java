/*
 * Holds string codes, one per collected field, that CollectorManager's blacklist refers to. A code
 * listed in the blacklist makes the matching detection helper return its neutral value instead of
 * checking.
 */
package com.base.rc;

public class Constants {
    /**
     * Codes are compared as trimmed strings, so each must stay unique, or one blacklist entry
     * would disable two fields.
     */
    public static final String CODE_APP_NAME = "1001";//app名称
    public static final String CODE_APP_VERSION_NAME = "1002";//版本号
    public static final String CODE_APP_VERSION_CODE = "1003";//版本代码
    public static final String CODE_PACKAGE_NAME = "1004";//包名
    public static final String CODE_APK_PATH = "1005";//安装路径
    public static final String CODE_APP_SIGNATURE = "1006";//APP签名
    public static final String CODE_APP_SANDBOX_PATH = "1007";//沙盒路径
    public static final String CODE_MODEL = "1008";//手机型号信息
    public static final String CODE_BRAND = "1009";//手机品牌信息
    public static final String CODE_MANUFACTURER = "1010";//设备制造商
    public static final String CODE_PRODUCT= "1011";//设备产品名
    /**
     * Codes 1012 through 1019 are each checked by a helper in this package: root, VPN, call state,
     * proxy, emulator, x86, arm and ROM type.
     */
    public static final String CODE_IS_ROOT = "1012";//是否ROOT
    public static final String CODE_VPN_SET = "1013";//是否设置VPN
    public static final String CODE_IS_CALLING = "1014";//是否处于通话状态
    public static final String CODE_IS_PROXY = "1015";//是否设置Proxy
    public static final String CODE_IS_EMULATOR = "1016";//是否emulator(总)
    public static final String CODE_IS_X86_EMULATOR = "1017";//是否x86 emulator
    public static final String CODE_IS_ARM_EMULATOR = "1018";//是否arm emulator
    public static final String CODE_ROM_TYPE = "1019";//ROM类型

}
