/*
 * Builds a JSON snapshot of app, device and environment facts and reports it, AES-encrypted, as a
 * tracking event. A single shared instance holds the settings that the detection helpers in this
 * package read: the report switch, the app-store check switch, a comma-separated blacklist of
 * Constants codes and a list of packages to probe. Each detection helper checks its own code
 * against the blacklist and returns false or an empty string when the code is listed. The setters
 * must run before report, because report sends nothing until enable is true. In every proxied
 * method, a PatchProxy result marked isSupported is returned in place of the method body.
 */
package com.base.rc;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.base.trackingdata.Track;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 数据采集管理器
 */
public class CollectorManager {
    /**
     * getContent adds the package-install summary only when triggerFrom equals this value,
     * ignoring case; the one-argument report passes it.
     */
    public static final String TRIGGER_FROM_SDK = "1";
    /**
     * Passed by the report overload that takes a caller's parameter map, so that path never gets
     * the package-install summary.
     */
    public static final String TRIGGER_FROM_GAME = "2";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gates report; it is false by default, so nothing is collected or sent until setEnable(true)
     * is called.
     */
    public boolean enable = false;
    /**
     * Read by EmuUtils.isArm; when false, the brand app-store check is skipped and isArm falls
     * back to false.
     */
    public boolean enableAppStoreCheck = true;
    /**
     * Comma-separated codes from Constants; an empty or null value turns no check off.
     */
    public String blackList = "";
    /**
     * Comma-separated package names to probe; the value is read only for SDK-triggered content.
     */
    public String pkgList = "";
    public static CollectorManager instance;


    /**
     * Lazily creates the instance; synchronized, so concurrent first calls share one object.
     */
    public static synchronized CollectorManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[0],
                null,
                changeQuickRedirect, true, 2720,
                new Class[0], CollectorManager.class);
        if (result.isSupported) {
            return (CollectorManager) result.result;
        }
        if (instance == null) {
            instance = new CollectorManager();
        }
        return instance;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setAppStoreCheckEnable(boolean enableAppStoreCheck) {
        this.enableAppStoreCheck = enableAppStoreCheck;
    }


    public boolean isEnable() {
        return enable;
    }

    public boolean isAppStoreCheckEnable() {
        return enableAppStoreCheck;
    }

    /**
     * 设置黑名单
     */
    public void setBlackList(String blackList) {
        this.blackList = blackList;
    }

    /**
     * 获取是否在黑名单中
     *
     * @param item 黑名单单项
     * @return true在黑名单
     */
    public boolean isInBlackList(String item) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{item},
                this,
                changeQuickRedirect, false, 2721,
                new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Any exception, such as a null item throwing on trim, falls through to the final false.
        try {
            if (blackList == null || blackList.isEmpty()) {
                return false;
            }
            // Both sides are trimmed, so spaces after commas are harmless; for example, "1016,
            // 1017" splits into "1016" and " 1017", and isInBlackList("1017") returns true.
            String[] blackArr = blackList.split(",");
            for (String blackItem : blackArr) {
                if (blackItem.trim().equals(item.trim())) {
                    return true;
                }
            }
        } catch (Throwable e) {
        }
        return false;
    }

    public void setPkgList(String pkgList) {
        this.pkgList = pkgList;
    }

    /**
     * 获取采集数据内容
     *
     * @return 采集数据的json
     */
    public JSONObject getContent(Context context, String triggerFrom) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{context, triggerFrom},
                this,
                changeQuickRedirect, false, 2722,
                new Class[]{Context.class, String.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // All puts share one try, so if a helper throws, the fields already added stay, the rest
        // are skipped, and the partial JSON is still returned.
        JSONObject json = new JSONObject();
        try {
            // 正式采集
            json.put("app_name", ApkUtils.getAppName(context));//app名称
            json.put("package_name", ApkUtils.getPackageName(context));//包名
            json.put("app_version_name", ApkUtils.getVersionName(context));//版本号
            json.put("app_version_code", ApkUtils.getVersionCode(context));//版本代码
            json.put("apk_path", ApkUtils.getApkPath(context));//安装路径
            json.put("app_signature", ApkUtils.getApkSignature(context));//APP签名
            json.put("app_sandbox_path", ApkUtils.getFilePath(context));//沙盒路径
            json.put("brand", SystemUtils.getBrand());//手机品牌信息
            json.put("model", SystemUtils.getModel());//手机型号信息
            json.put("manufacturer", SystemUtils.getManufacturer());//设备制造商
            json.put("product", SystemUtils.getProduct());//设备产品名
            json.put("is_root", EvnUtils.isDeviceRooted());//是否ROOT
            json.put("vpn_set", NetUtils.getVpnSet(context));//是否设置VPN
            json.put("is_calling", EvnUtils.isCallActive(context));//是否处于通话状态
            json.put("is_proxy", NetUtils.getProxySet());//是否设置Proxy
            json.put("is_emulator", EmuUtils.isEmulator(context));//是否emulator
            json.put("is_x86_emulator", EmuUtils.isX86());//是否x86 emulator
            json.put("is_arm_emulator", EmuUtils.isArm(context));//是否arm emulator
            json.put("rom_type", EvnUtils.getRomType());//ROM类型
            // Each entry becomes name:1 or name:0, joined by semicolons; for example, "a,,b" with
            // only a installed yields "a:1;b:0", because the empty middle entry is skipped.
            if (!TextUtils.isEmpty(pkgList) && TRIGGER_FROM_SDK.equalsIgnoreCase(triggerFrom)) {
                //需要检测的包名列表
                String[] pkgArr = pkgList.split(",");
                StringBuilder sb = new StringBuilder();
                for (String pkg : pkgArr) {
                    if(!TextUtils.isEmpty(pkg)){
                        boolean isInstalled = EmuUtils.isPackageInstalled(context, pkg);
                        sb.append(pkg).append(":").append(isInstalled ? "1" : "0").append(";");
                    }
                }
                // Drops the trailing separator; the length check keeps an all-empty list from
                // failing on charAt(-1).
                if (sb.length() > 0 && sb.charAt(sb.length() - 1) == ';') {
                    sb.deleteCharAt(sb.length() - 1);
                }
                // The key is the literal "al:", colon included.
                json.put("al:", sb.toString());//包名安装情况
            }

        } catch (Throwable e) {
        }
        return json;
    }

    /**
     * 采集并上报
     */
    public void report(Context context) {
        if (PatchProxy.proxy(
                new Object[]{context},
                this,
                changeQuickRedirect, false, 2723,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // SDK path: no extra parameters, and the package probe is allowed.
        report(context, null,TRIGGER_FROM_SDK);
    }

    public void report(final Context context, final HashMap<String, String> map) {
        if (PatchProxy.proxy(
                new Object[]{context, map},
                this,
                changeQuickRedirect, false, 2724,
                new Class[]{Context.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Game path: the caller's parameters go out with the event, but the package probe is left
        // out.
        report(context, map, TRIGGER_FROM_GAME);
    }
        /**
         * 采集并上报
         */
    public void report(final Context context, final HashMap<String, String> map, String triggerFrom) {
        if (PatchProxy.proxy(
                new Object[]{context, map, triggerFrom},
                this,
                changeQuickRedirect, false, 2725,
                new Class[]{Context.class, HashMap.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
            // With reporting off or no context, nothing is collected at all.
            if (!enable || context == null) {
                return;
            }
            try {
                // A caller-supplied map is changed in place, with data and is_emu added to it.
                HashMap<String, String> reportMap = map;
                if (reportMap == null) {
                    reportMap = new HashMap<>();
                }
                //加密内容
                String udid = DeviceUtil.getInstance().getUdid();
                String content = getContent(context, triggerFrom).toString();
                if (!TextUtils.isEmpty(udid) && udid.length() > 16) {
                    AESTools aes = AESTools.getInstance(udid.substring(0, 16));
                    String encrypt = aes.encrypt(content);
                    reportMap.put("data", encrypt);
                    // Computed again outside getContent, so this flag travels unencrypted beside
                    // the encrypted data.
                    reportMap.put("is_emu", String.valueOf(EmuUtils.isEmulator(context)));
                    // Failures anywhere in collection, encryption or reporting are swallowed, and
                    // report returns silently.
                    Track.getInstance().reportProductEvent("tech_log_rc", "tech_log_rc", reportMap);
                }
            } catch (Throwable e) {
            }

    }


}
