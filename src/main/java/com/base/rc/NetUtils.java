/*
 * Detects a VPN and an HTTP proxy for the collected report. Both methods check CollectorManager's
 * blacklist first, and both catch every error, returning false or an empty string.
 */
package com.base.rc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 网络检测
 */
public class NetUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 检测是否设置VPN
     *
     * @return 是否设置VPN
     */
    public static boolean getVpnSet(Context context) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{context},
                null,
                changeQuickRedirect, true, 2736,
                new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            //黑名单
            boolean inBlack = CollectorManager.getInstance().isInBlackList(Constants.CODE_VPN_SET);
            if (inBlack) {
                return false;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetwork needs API 23, so older devices skip straight to the interface scan.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities nc = cm.getNetworkCapabilities(cm.getActiveNetwork());
                // nc is null when there is no active network, which also leads to the scan.
                if (nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    return true;
                }
            }
            // The scan also runs on newer devices when capabilities show no VPN, and any interface
            // named tun* or ppp* counts as a VPN.
            String iface = "";
            for (NetworkInterface netInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                iface = netInterface.getName();
                if (iface.startsWith("tun") || iface.startsWith("ppp")) {
                    return true;
                }
            }
            return false;
        } catch (Throwable e) {
            return false;
        }

    }

    /**
     * 获取设置的代理
     *
     * @return 代理地址（host:port），未设置时为空
     */
    public static String getProxySet() {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[0],
                null,
                changeQuickRedirect, true, 2735,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            boolean inBlack = CollectorManager.getInstance().isInBlackList(Constants.CODE_IS_PROXY);
            if (inBlack) {
                return "";
            }
            // These are Java system properties, so a proxy counts only if it appears there.
            String proxyHost = System.getProperty("http.proxyHost");
            String proxyPort = System.getProperty("http.proxyPort");
            if (TextUtils.isEmpty(proxyHost)) {
                return "";
            } else {
                return proxyHost + ":" + (TextUtils.isEmpty(proxyPort) ? "0" : proxyPort);
            }
        } catch (Throwable e) {
            return "";
        }
    }
}
