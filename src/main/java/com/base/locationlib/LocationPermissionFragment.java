/*
 * Asks for location permission from a non-UI framework fragment and reports one boolean to a
 * PermissionCallback. requestPermission attaches a new fragment synchronously, then
 * requestPermissionInternal either opens the system dialog or, when nothing needs asking, removes
 * the fragment and reports true at once. The dialog's answer arrives in
 * onRequestPermissionsResult, which removes the fragment and reports the outcome. Any exception
 * during setup reports false.
 */
package com.base.locationlib;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Headless framework fragment used only to receive the permission result. It removes itself once
 * the result is known, so repeated requests do not pile fragments up.
 */
public class LocationPermissionFragment extends Fragment {

    /**
     * Set by requestPermissionInternal and read when the dialog result arrives.
     */
    private PermissionCallback callback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void requestPermissionInternal(Activity activity, PermissionCallback callback) {
        this.callback = callback;
        // Only the fine permission is checked. If it is already granted, or the platform is older
        // than M and has no runtime permissions, no dialog is shown and true is reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && activity != null
        && activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Both permissions are requested together under code 888, which
            // onRequestPermissionsResult matches so that it ignores other results.
            this.requestPermissions(
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    888);
        } else {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback != null) {
                callback.onPermissionResult(true);// 低版本或者权限已经同意执行这个方法
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 888) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // Only the first entry, ACCESS_FINE_LOCATION, decides the answer. An empty
            // grantResults array, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (callback != null) {
                    callback.onPermissionResult(true);// 用户同意授权
                }
            } else {
                if (callback != null) {
                    callback.onPermissionResult(false);// 用户拒绝授权
                }
            }
        }
    }

    public static void requestPermission(Activity activity, PermissionCallback callback) {
        try {
            LocationPermissionFragment permissionFragment = new LocationPermissionFragment();
            if (activity != null) {
                FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
                transaction.add(permissionFragment, "PermissionFragment");
                // The fragment must be attached before requestPermissions. commitNow attaches
                // synchronously; before N, commit is followed by executePendingTransactions, which
                // attaches it at once too.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    transaction.commitNow();
                } else {
                    transaction.commit();
                    activity.getFragmentManager().executePendingTransactions();
                }
                permissionFragment.requestPermissionInternal(activity, callback);
            }
        } catch (Throwable th) { //  使用Throwable捕获一切错误！！！
            // A failure to attach or request is reported as a denial, which GSLocationManager then
            // stores as a denied attempt.
            th.printStackTrace();
            if (callback != null) {
                callback.onPermissionResult(false);// 异常执行这个方法，拒绝权限
            }
        }
    }


    public interface PermissionCallback {
        void onPermissionResult(boolean granted);
    }
}
