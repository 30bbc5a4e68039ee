/*
 * Singleton facade for large cloud-save archives that forwards each call to the adapter returned
 * by JalnoVelCloudStorageBigExtFactory.getInstance().getRealGameSdk(). That adapter is read once
 * in the private constructor, on the first getInstance call, and kept for the life of the
 * instance. When it is null, every method returns without calling the listener. Unlike the regular
 * cloud-save facade, no method here takes an Activity.
 */
package com.jalnovel.android.cloudstoragebig.ext;

import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.cloudstoragebig.ext.base.IJalnoVelCloudStorageBigExt;
import com.jalnovel.android.cloudstoragebig.ext.bridge.JalnoVelCloudStorageBigExtFactory;

/**
 * Facade for large cloud saves. Its adapter comes from JalnoVelCloudStorageBigExtFactory.
 */
public class JalnoVelCloudStorageBigExt implements IJalnoVelCloudStorageBigExt {

    /**
     * Set only in the constructor; a null value disables all four operations.
     */
    private IJalnoVelCloudStorageBigExt mJalnoVelCloudStorageExt = null;

    private static final class InstanceHolder {
        final static JalnoVelCloudStorageBigExt instance = new JalnoVelCloudStorageBigExt();
    }

    public static JalnoVelCloudStorageBigExt getInstance() {
        return InstanceHolder.instance;
    }

    private JalnoVelCloudStorageBigExt() {
        mJalnoVelCloudStorageExt = JalnoVelCloudStorageBigExtFactory.getInstance().getRealGameSdk();
    }

    /**
     * filePath and currentProgress are passed through unchanged as strings; nothing here checks
     * them.
     */
    @Override
    public void uploadBigArchive(final String title, final String titles, final String filePath,
                                 final String currentProgress, final JalnoVelListener callback) {
        if (mJalnoVelCloudStorageExt != null) {
            mJalnoVelCloudStorageExt.uploadBigArchive(title, titles, filePath, currentProgress, callback);
        }
    }

    /**
     * path is forwarded as given; this class does not touch the file system itself.
     */
    @Override
    public void downloadBigArchive(final String title, final String titles, final String path, final JalnoVelListener callback) {
        if (mJalnoVelCloudStorageExt != null) {
            mJalnoVelCloudStorageExt.downloadBigArchive(title, titles, path, callback);
        }
    }

    @Override
    public void fetchBigArchiveInfo(final String title, final String titles, final JalnoVelListener callback) {
        if (mJalnoVelCloudStorageExt != null) {
            mJalnoVelCloudStorageExt.fetchBigArchiveInfo(title, titles, callback);
        }
    }

    @Override
    public void deleteBigArchive(final String title, final String titles, final JalnoVelListener callback) {
        if (mJalnoVelCloudStorageExt != null) {
            mJalnoVelCloudStorageExt.deleteBigArchive(title, titles, callback);
        }
    }
}
