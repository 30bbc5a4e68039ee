package com.http.lib.download;

/**
 * Told when a download has been saved. Does nothing here; callers override what they need.
 */
public class DefaultDownloadObserver {

    /**
     * @param fileSize bytes saved
     * @param filePath the folder the file is in
     * @param name     the file's name
     */
    public void onFinish(long fileSize, String filePath, String name) {
    }
}
