/*
 * Singleton facade for cloud saves that forwards each call unchanged to an adapter obtained once
 * from JalnoVelCloudStorageExtFactory. The adapter is fetched in the private constructor, so it is
 * resolved when getInstance is first called and never again for this instance. If the factory
 * returned null, every method does nothing and the listener is never called, so callers get
 * neither success nor failure.
 */
package com.jalnovel.android.cloudstorage.ext;

import android.app.Activity;

import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.cloudstorage.ext.base.IJalnoVelCloudStorageExt;
import com.jalnovel.android.cloudstorage.ext.bridge.JalnoVelCloudStorageExtFactory;

/**
 * 云存档
 */

public class JalnoVelCloudStorageExt implements IJalnoVelCloudStorageExt {

    /**
     * Null means no adapter was found; every method checks it before forwarding.
     */
    private IJalnoVelCloudStorageExt mJalnoVelCloudStorageExt = null;

    /**
     * Holder class: the JVM creates the instance on first access through getInstance, without
     * explicit locking.
     */
    private static final class InstanceHolder {
        final static JalnoVelCloudStorageExt instance = new JalnoVelCloudStorageExt();
    }

    public static JalnoVelCloudStorageExt getInstance() {
        return JalnoVelCloudStorageExt.InstanceHolder.instance;
    }

    private JalnoVelCloudStorageExt() {
        mJalnoVelCloudStorageExt = JalnoVelCloudStorageExtFactory.getInstance().getRealGameSdk();
    }

    @Override
    public void openArchiveManager(final Activity activity, final String language, final String title, final long maxArchives, final JalnoVelListener callback) {
        if (mJalnoVelCloudStorageExt != null) {
            mJalnoVelCloudStorageExt.openArchiveManager(activity,language,title,maxArchives,callback);
        }
    }

    /**
     * Arguments are forwarded in the same order, with no checks on null strings or on the long
     * value.
     */
    @Override
    public void uploadArchive(final Activity activity, final String externalId, final String title, final long requestCode, final String data, final JalnoVelListener callback) {
        if (mJalnoVelCloudStorageExt != null) {
            mJalnoVelCloudStorageExt.uploadArchive(activity,externalId,title,requestCode,data,callback);
        }
    }

    @Override
    public void downloadArchive(final Activity activity, final String title, final String titles, final JalnoVelListener callback) {
        if (mJalnoVelCloudStorageExt != null) {
            mJalnoVelCloudStorageExt.downloadArchive(activity,title,titles,callback);
        }
    }

    @Override
    public void fetchArchiveInfo(final Activity activity, final JalnoVelListener callback) {
        if (mJalnoVelCloudStorageExt != null) {
            mJalnoVelCloudStorageExt.fetchArchiveInfo(activity,callback);
        }
    }

    @Override
    public void deleteArchive(final Activity activity, final String externalId, final JalnoVelListener callback) {
        if (mJalnoVelCloudStorageExt != null) {
            mJalnoVelCloudStorageExt.deleteArchive(activity,externalId,callback);
        }
    }
}
