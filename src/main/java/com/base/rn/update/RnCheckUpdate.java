/*
 * Asks the config endpoint which bundle versions this client should hold, then brings local
 * storage in line with the answer. The GET reply is parsed on an AsyncTask worker. Each listed
 * bundle whose bundle file is not on disk is downloaded as <version>.zip into temp, checked
 * against its MD5 signature and unpacked into <name>/<version>. After each download is queued,
 * deleteOtherBundles prunes other versions, and business bundles the server omits are removed
 * entirely.
 */
package com.base.rn.update;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.base.rn.utils.FileUtils;
import com.base.rn.utils.MD5Utils;
import com.base.rn.utils.ZipUtils;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.download.DefaultDownloadObserver;
import com.http.lib.download.DownloadRequest;
import com.http.lib.download.EditorDownloader;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Request;

public class RnCheckUpdate {

    public static void checkUpdate(String url,
                                   String productId,
                                   String gameId,
                                   String sdkVersion,
                                   String userId,
                                   String deviceId,
                                   String channelId,
                                   String pluginVersion) {
        // A blank url means no request is made and storage is left as it is.
        if (TextUtils.isEmpty(url)) return;
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("gameId", gameId);
        params.put("sdkVersion", sdkVersion);
        params.put("os", "android");
        params.put("osVersion", Build.VERSION.SDK_INT);
        params.put("deviceModel", Build.MODEL);
        params.put("deviceBrand", Build.BRAND);
        params.put("userId", userId);
        params.put("deviceId", deviceId);
        params.put("channelId", channelId);
        params.put("pluginVersion", pluginVersion);
        params.put("requestId", UUID.randomUUID().toString());
        HttpClientUtils
                .doGet(url)
                .setRequestPath("/reactNativePackage/client/config")
                .setParams(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Request request, String result) {
                        super.onSuccess(request, result);
                        // Parsing, file checks and deletions run off the callback thread on
                        // AsyncTask's serial executor.
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                RnBundleResponse response = null;
                                try {
                                    response = new Gson().fromJson(result, RnBundleResponse.class);
                                } catch (Exception e) {
                                }
                                // Unparseable JSON leaves response null, which skips both branches
                                // and changes nothing on disk. A reply that parses but has no data
                                // wipes every stored bundle.
                                if (response != null && response.data == null) {//删除所有bundle文件
                                    RnBundleStore.deleteAllBundles();
                                    return;
                                }
                                if (response != null && response.data != null) {//删除不需要的bundle
                                    //先处理平台bundle
                                    if (response.data.platform != null) {//已有平台bundle文件,只删除无用的版本包
                                        // Downloads only when the server version is positive and
                                        // its bundle file is not already on disk, so repeated
                                        // checks do not fetch it again.
                                        if (response.data.platform.version > 0 && !RnBundleStore.checkPlatformBundleExist(response.data.platform.version)) {
                                            downloadPlatformBundle(response.data.platform.downloadUrl, response.data.platform.version, response.data.platform.signature);
                                        }
                                        //删除其他版本的bundle文件
                                        RnBundleStore.deleteOtherBundles(RnBundleStore.PLATFORM_NAME, response.data.platform.version);
                                    } else {//删除所有平台包
                                        RnBundleStore.deleteOtherBundles(RnBundleStore.PLATFORM_NAME, 0);
                                    }
                                    //处理业务bundle文件
                                    if (response.data.bizs != null) {
                                        // Starts as every local business name; names the server
                                        // lists are struck off in the loop, so only the bundles no
                                        // longer offered remain.
                                        List<String> bundleBizList = RnBundleStore.getAllBizBundleName();
                                        for (RnBundleResponse.BundleInfo info : response.data.bizs) {
                                            bundleBizList.remove(info.bizName);
                                            // Same rule as the platform bundle: fetch only a
                                            // positive version whose bundle file is absent.
                                            if (info.version > 0 && !RnBundleStore.checkBizBundleExist(info.bizName, info.version)) {
                                                downloadBizBundle(info.downloadUrl, info.bizName, info.version, info.signature);
                                            }
                                            //删除其他版本
                                            RnBundleStore.deleteOtherBundles(info.bizName, info.version);
                                        }
                                        //删除bundleBizList中的rn包
                                        for (String name : bundleBizList) {
                                            // Passing 0 makes deleteOtherBundles remove the
                                            // omitted bundle's whole folder.
                                            RnBundleStore.deleteOtherBundles(name, 0);
                                        }
                                    } else {//删除所有业务包
                                        // The platform and temp folders survive this call.
                                        RnBundleStore.deleteAllBizBundles();
                                    }

                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Request request, HttpException httpException) {
                        super.onError(request, httpException);
                    }
                });

    }

    /**
     * 下载解压对应的包
     */
    public static void downloadBizBundle(String downloadUrl, final String buzName, final int version, final String signature) {
        // Naming the zip after the version keeps different versions of one bundle in separate
        // files under temp/<buzName>.
        DownloadRequest request = new DownloadRequest.Builder()
                .url(downloadUrl)
                .fileName(version + ".zip")
                .filePath(RnBundleStore.getBizBundleTempDownloadDir(buzName))
                .build();
        EditorDownloader.addTask(request, new DefaultDownloadObserver() {
            @Override
            public void onFinish(long fileSize, String filePath, String name) {
                super.onFinish(fileSize, filePath, name);
                // A null signature skips the check. Otherwise the file's lowercase 32-digit MD5
                // hex must match it exactly, and a mismatch or an unreadable file (getMD5 returns
                // null) means nothing is unpacked.
                if (signature == null || signature.equals(MD5Utils.getMD5(filePath + File.separator + name))) {
                    //解压
                    ZipUtils.unzip(filePath + File.separator + name, RnBundleStore.getBizBundleDownloadDir(buzName) + File.separator + version);
                }
                // The temp zip is deleted whether or not it was unpacked, so a rejected download
                // is fetched again on a later check, because its bundle file is still absent.
                FileUtils.deleteFile(new File(filePath, name));
            }
        });
        EditorDownloader.startTask(request.taskId);
    }

    /**
     * 下载解压对应的包
     */
    public static void downloadPlatformBundle(String downloadUrl, final int version, final String signature) {
        // Mirrors downloadBizBundle but uses the platform temp and bundle folders.
        DownloadRequest request = new DownloadRequest.Builder()
                .url(downloadUrl)
                .fileName(version + ".zip")
                .filePath(RnBundleStore.getPlatformBundleTempDownloadDir())
                .build();
        EditorDownloader.addTask(request, new DefaultDownloadObserver() {
            @Override
            public void onFinish(long fileSize, String filePath, String name) {
                super.onFinish(fileSize, filePath, name);
                // Same signature rule as the business download.
                if (signature == null || signature.equals(MD5Utils.getMD5(filePath + File.separator + name))) {
                    //解压
                    ZipUtils.unzip(filePath + File.separator + name, RnBundleStore.getPlatformBundleDownloadDir() + File.separator + version);
                }
                FileUtils.deleteFile(new File(filePath, name));
            }
        });
        EditorDownloader.startTask(request.taskId);
    }

}
