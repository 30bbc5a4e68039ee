/*
 * Device, app and network facts that an implementation supplies to the native library's callers.
 */
package com.bilibili.nativelibrary;

public interface Rt {
    String getModel();

    String getOsVersion();

    String getUserAgent();

    String getBrand();

    String getDeviceId();

    String getPackageName();

    String getChannel();

    int getVersionCode();

    long getTimestamp();

    int getOsLevel();

    int getNetworkType();

    String getRegion();
}
