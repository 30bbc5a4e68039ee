/*
 * Small wrappers over the runtime permission calls that skip requests on API levels before 23.
 */
package com.base.qrcodeimpl.zxing.util;

import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

/**
 * 运行时权限；Android 6.0 以下安装时即已授予
 */
public class PermissionUtils {

    public static boolean checkPermission(Context context, String permission) {
        // Checks against this process's own pid and uid, which works on every API level.
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 结果回到 fragment 的 onRequestPermissionsResult
     */
    public static void requestPermission(Fragment fragment, String permission, int requestCode) {
        // Below 23 nothing is requested and onRequestPermissionsResult is never called, so callers
        // must check the permission first.
        if (Build.VERSION.SDK_INT >= 23) {
            fragment.requestPermissions(new String[]{permission}, requestCode);
        }
    }

    public static boolean shouldShowRequestPermissionRationale(Fragment fragment, String permission) {
        // Always false below 23.
        return Build.VERSION.SDK_INT >= 23 && fragment.shouldShowRequestPermissionRationale(permission);
    }
}
