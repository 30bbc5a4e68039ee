/*
 * Declares the big-archive cloud storage operations for a user: fetching an archive's info,
 * uploading it, downloading it and deleting it. Every method returns void, so each outcome can
 * only reach the caller through the JalnoVelListener passed in.
 */
package com.jalnovel.android.cloudstoragebig.ext.base;

import com.jalnovel.android.baselib.callback.JalnoVelListener;

public interface IJalnoVelCloudStorageBigExt {

    void fetchBigArchiveInfo(final String fileName, final String userId, final JalnoVelListener result);

    void uploadBigArchive(final String dbDir, final String fileName, final String secondUrl, final String userId, final JalnoVelListener result);

    void downloadBigArchive(final String dbDir, final String fileName, final String userId, final JalnoVelListener result);

    void deleteBigArchive(final String fileName, final String userId, final JalnoVelListener result);
}
