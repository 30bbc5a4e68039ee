/*
 * Decides whether the app runs on an emulator by combining several signals, and probes whether
 * packages are installed. isEmulator ORs the x86 flag, the su-file check, the build-property
 * heuristics and isArm, and isArm also infers an emulator when the brand's own app store is
 * missing. Each check reads CollectorManager's shared settings first, so a listed code forces
 * false.
 */
package com.base.rc;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.AttriBlackHelper;
import com.base.commonlib.device.DeviceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Locale;

/**
 * 模拟器检测
 */
public class EmuUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys are lowercase brand names; a value may hold several comma-separated store packages, and
     * finding any one of them counts as the store being present.
     */
    public static final HashMap<String, String> appStores = new HashMap<>();

    static {
        appStores.put("google", "com.android.vending");
        appStores.put("huawei", "com.huawei.appmarket");
        appStores.put("honor", "com.huawei.appmarket,com.hihonor.appmarket");
        appStores.put("xiaomi", "com.xiaomi.market");
        appStores.put("redmi", "com.xiaomi.market");
        appStores.put("oppo", "com.heytap.market,com.heytap.openid");
        appStores.put("vivo", "com.bbk.appstore");
        appStores.put("samsung", "com.sec.android.app.samsungapps");
        appStores.put("meizu", "com.meizu.mstore");
        appStores.put("360", "com.qihoo.appstore");
        appStores.put("lenovo", "com.lenovo.leos.appstore");
        appStores.put("zte", "com.zte.market");
        appStores.put("oneplus", "com.heytap.market,com.heytap.openid");
        appStores.put("realme", "com.heytap.market,com.heytap.openid");
    }


    //总判断，是否是模拟器
    public static boolean isEmulator(Context context) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{context},
                null,
                changeQuickRedirect, true, 2729,
                new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //黑名单
        boolean inBlack = CollectorManager.getInstance().isInBlackList(Constants.CODE_IS_EMULATOR);
        if (inBlack) {
            return false;
        }
        // isArm repeats the x86 and emulator checks itself; the short-circuit order only saves
        // work.
        return isX86() || EvnUtils.isRunningOnVirtualSpace() || EvnUtils.isRunningOnEmulator() || isArm(context);
    }

    /**
     * 检测应用商店的安装情况
     * 判断APP store安装表现
     * 可以直接安装（google play和内置系统）
     *
     * @return 是否是模拟器
     */
    public static boolean isArm(Context context) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{context},
                null,
                changeQuickRedirect, true, 2727,
                new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //黑名单
        boolean inBlack = CollectorManager.getInstance().isInBlackList(Constants.CODE_IS_ARM_EMULATOR);
        if (inBlack) {
            return false;
        }
        // Makes the two flags exclusive: whenever isX86 is true, isArm returns false.
        if(isX86()){
            return false;
        }
        // Either generic signal alone counts as an arm emulator, before the app-store check.
        if(EvnUtils.isRunningOnVirtualSpace()||EvnUtils.isRunningOnEmulator()){
            return true;
        }
        if (!CollectorManager.getInstance().isAppStoreCheckEnable()) {
            return false;
        }
        try {
            // Lowercasing with Locale.ROOT keeps the map lookup from depending on the device
            // language, such as Turkish dotted-i rules.
            String brand = SystemUtils.getBrand().toLowerCase(Locale.ROOT);
            //若手机厂商是已知的,当应用商店不为空并且包名不为空,返回是否安装
            if (appStores.containsKey(brand) && !TextUtils.isEmpty(appStores.get(brand))) {
                // For example, brand "Honor" becomes "honor", and the method checks
                // com.huawei.appmarket, then com.hihonor.appmarket. The first one found installed
                // returns false; if neither is installed, it returns true.
                if (appStores.get(brand).contains(",")) {
                    for (String appStore : appStores.get(brand).split(",")) {
                        if (isPackageInstalled(context, appStore)) {
                            return false;
                        }
                    }
                    return true;
                } else {
                    return !isPackageInstalled(context, appStores.get(brand));
                }
            } else {
                // A brand missing from the map is treated as not an emulator.
                return false;
            }
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 检测是否安装了指定包名的应用
     *
     * @param pkgName 包名
     * @return 是否安装此包
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{context, pkgName},
                null,
                changeQuickRedirect, true, 2728,
                new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null context, or isAttriInBlack(243) being true, reports the package as not installed.
        if (context == null || AttriBlackHelper.isAttriInBlack(243)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for an absent package; that exception,
            // like any other, is caught and mapped to false.
            context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isX86() {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[0],
                null,
                changeQuickRedirect, true, 2726,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //黑名单
        boolean inBlack = CollectorManager.getInstance().isInBlackList(Constants.CODE_IS_X86_EMULATOR);
        if (inBlack) {
            return false;
        }
        // The result comes entirely from DeviceUtil.isSimulator unless code 1017 is listed.
        return DeviceUtil.getInstance().isSimulator();
    }
}
