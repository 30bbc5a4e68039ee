package com.jalnovel.android.cloudstorage.ext.base;

import android.app.Activity;

import com.jalnovel.android.baselib.callback.JalnoVelListener;

/**
 * Cloud-save operations, implemented by an adapter found through JalnoVelCloudStorageExtFactory.
 * Each call takes an JalnoVelListener callback.
 */
public interface IJalnoVelCloudStorageExt {


    /**
     * 打开存档管理
     */
    void openArchiveManager(final Activity activity, final String title, final String titles, final long maxArchives, final JalnoVelListener callback);

    /**
     * 上传存档
     */
    void uploadArchive(final Activity activity, final String title, final String titles, final long requestCode, final String data, final JalnoVelListener callback);

    /**
     * 下载存档
     */
    void downloadArchive(final Activity activity, final String title, final String titles, final JalnoVelListener callback);

    /**
     * 云存档列表
     */
    void fetchArchiveInfo(final Activity activity, final JalnoVelListener callback);

    /**
     * 删除云存档
     */
    void deleteArchive(final Activity activity, final String title, final JalnoVelListener callback);
}
