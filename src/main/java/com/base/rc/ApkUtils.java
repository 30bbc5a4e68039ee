/*
 * Reads identifying values about the running app for collection: package name, version name and
 * code, installed APK path, private files directory, signature and display label. Every getter
 * follows the same order: the PatchProxy hook, then a CollectorManager blacklist check keyed by a
 * Constants code, then a null-context check, then the real read. A blocked, unavailable or failed
 * value comes back as "" or 0 rather than null or an exception, so callers cannot tell those cases
 * apart from the return value. Because the blacklist check comes before the context check, the
 * CollectorManager singleton is consulted even when the context is null.
 */
package com.base.rc;

import android.content.Context;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;

/* *
 * @Description: 获取apk相关信息
 */
public class ApkUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getPackageName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context},null, changeQuickRedirect,true,2700, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A blacklisted field yields "" even with a valid context, so blocking a field never
        // touches the Context.
        if(CollectorManager.getInstance().isInBlackList(Constants.CODE_PACKAGE_NAME)){
            return "";
        }
        if (null == context) {
            return "";
        }
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context},null, changeQuickRedirect,true,2701, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (CollectorManager.getInstance().isInBlackList(Constants.CODE_APP_VERSION_NAME)) {
            return "";
        }
        if (null == context) {
            return "";
        }
        try {
            // Flags of 0 request only the basic PackageInfo. A NameNotFoundException or any other
            // exception prints its stack trace and yields "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context},null, changeQuickRedirect,true,2702, new Class[]{Context.class}, int.class);
        if (result.isSupported) {
            // The cast unboxes the proxy result, so a supported proxy must return a non-null
            // Integer or this throws NullPointerException.
            return (Integer) result.result;
        }
        if (CollectorManager.getInstance().isInBlackList(Constants.CODE_APP_VERSION_CODE)) {
            return 0;
        }
        if (null == context) {
            return 0;
        }
        try {
            // On failure this returns 0, the same value as a blacklisted field or a null context.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getApkPath(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context},null, changeQuickRedirect,true,2703, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if(CollectorManager.getInstance().isInBlackList(Constants.CODE_APK_PATH)){
            return "";
        }
        if (null == context) {
            return "";
        }
        // The File is used only to log the APK size in bytes at error level under the tag "TAG";
        // sourceDir is returned whether or not the file exists.
        File file = new File(context.getApplicationInfo().sourceDir);
        if(file.exists()){
            Log.e("TAG","APK Size："+file.length());
        }
        return context.getApplicationInfo().sourceDir;
    }

    public static String getFilePath(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context},null, changeQuickRedirect,true,2704, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (CollectorManager.getInstance().isInBlackList(Constants.CODE_APP_SANDBOX_PATH)) {
            return "";
        }
        if (null == context) {
            return "";
        }
        // This is the absolute path of the app's private internal files directory, which
        // getFilesDir creates if it is missing.
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getApkSignature(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context},null, changeQuickRedirect,true,2705, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (CollectorManager.getInstance().isInBlackList(Constants.CODE_APP_SIGNATURE)) {
            return "";
        }
        if (null == context) {
            return "";
        }
        // The context only gates this call through the null check; the signature itself comes from
        // the DeviceUtil singleton using its cached value type.
        return DeviceUtil.getInstance().getAPKSign(ValueType.CACHE);
    }

    public static String getAppName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context},null, changeQuickRedirect,true,2699, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if(CollectorManager.getInstance().isInBlackList(Constants.CODE_APP_NAME)){
            return "";
        }
        if (null == context) {
            return "";
        }
        int labelRes = context.getApplicationInfo().labelRes;
        // labelRes is 0 when the label is literal text rather than a string resource, so
        // nonLocalizedLabel is read instead; with no label at all the name is "".
        if (labelRes == 0) {
            CharSequence label = context.getApplicationInfo().nonLocalizedLabel;
            return label == null ? "" : label.toString();
        }
        // The string resource is resolved against the context's current configuration, so the name
        // follows the active locale.
        return context.getString(labelRes);
    }
}
