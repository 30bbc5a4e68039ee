/*
 * Probes the runtime environment for the collected report: ROM type, root, active call state, su
 * files and emulator build properties. getRomType, isDeviceRooted and isCallActive check
 * CollectorManager's blacklist first and return an empty string or false when their code is
 * listed. isRunningOnVirtualSpace and isRunningOnEmulator do not check it and are used by
 * EmuUtils. Errors are caught and mapped to false in isDeviceRooted and isCallActive.
 */
package com.base.rc;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * 系统环境检测
 */
public class EvnUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 检测是否处于通话状态
     */
    public static boolean isCallMode;
    public static long lastCallTime;

    /**
     * 手机厂商改版ROM类型，如MIUI,Flyme OS,Color OS等
     */
    public static String getRomType() {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[0],
                null,
                changeQuickRedirect, true, 2732,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        //黑名单
        boolean inBlack = CollectorManager.getInstance().isInBlackList(Constants.CODE_ROM_TYPE);
        if (inBlack) {
            // A listed code yields an empty string, not a ROM name.
            return "";
        }
        // Returns the enum constant's name from BuildCompat.getROMType.
        return BuildCompat.getROMType().name();
    }

    public static boolean isDeviceRooted() {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[0],
                null,
                changeQuickRedirect, true, 2733,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //黑名单
        boolean inBlack = CollectorManager.getInstance().isInBlackList(Constants.CODE_IS_ROOT);
        if (inBlack) {
            return false;
        }
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        Process process = null;
        try {
            String buildTag = Build.TAGS;
            // A build signed with test keys is taken as rooted without further checks.
            if (buildTag != null && buildTag.contains("test-keys")) {
                return true;
            }
            // Finding any one of these su or Superuser paths means rooted.
            String[] paths = {"/system/bin/su", "/system/xbin/su", "/system/app/Superuser.apk", "/data/data/com.noshufou.android.su/"};
            for (String path : paths) {
                if (new File(path).exists()) return true;
            }
            //执行which su，读取其标准输出（找到时为su的路径）
            process = Runtime.getRuntime().exec("which su");
            inputStreamReader = new InputStreamReader(process.getInputStream());
            bufferedReader = new BufferedReader(inputStreamReader);
            return bufferedReader.readLine() != null;
        } catch (Throwable e) {
            return false;
        } finally {
            // Runs on every return, including the early ones where these are still null, so each
            // close is null-guarded and its own failure is ignored.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (Exception e) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
    }

    public static boolean isCallActive(Context context) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{context},
                null,
                changeQuickRedirect, true, 2734,
                new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            boolean inBlack = CollectorManager.getInstance().isInBlackList(Constants.CODE_IS_CALLING);
            if (inBlack) {
                return false;
            }
            // MODE_IN_CALL covers telephony calls and MODE_IN_COMMUNICATION covers VoIP calls; a
            // null context throws here and is caught, returning false.
            AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int mode = manager.getMode();
            return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
        } catch (Throwable e) {
            return false;
        }
    }


    /**
     * 是否运行在Android虚拟空间
     *
     * @return 是否运行在Android虚拟空间
     */
    public static boolean isRunningOnVirtualSpace() {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[0],
                null,
                changeQuickRedirect, true, 2730,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //建立文件地址数组
        String[] files = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
        //遍历文件地址数组，若文件存在，返回真
        for (String file : files) {
            if (new File(file).exists()) {
                return true;
            }
        }
        //否则返回假
        return false;
    }

    /**
     * 是否运行在模拟器
     *
     * @return 是否运行在模拟器
     */
    public static boolean isRunningOnEmulator() {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[0],
                null,
                changeQuickRedirect, true, 2731,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Any single match counts; for example, a fingerprint starting with "generic" is enough.
        // BRAND and DEVICE must both start with "generic" to count.
        return Build.FINGERPRINT.startsWith("generic") ||
                Build.FINGERPRINT.startsWith("unknown")
                ||
                Build.MODEL.contains("google_sdk") ||
                Build.MODEL.contains("Emulator") ||
                Build.MODEL.contains("Android SDK built for x86")
                ||
                Build.MANUFACTURER.contains("Genymotion")
                ||
                (Build.BRAND.startsWith("generic") &&
                        Build.DEVICE.startsWith("generic"))
                ||
                "google_sdk".equals(Build.PRODUCT);
    }
}
