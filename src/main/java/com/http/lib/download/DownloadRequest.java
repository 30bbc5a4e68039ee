/*
 * Immutable description of one download, made through Builder. Its fields are package-private so
 * EditorDownloader reads them directly, and taskId is the key the request is filed under.
 */
package com.http.lib.download;

import java.util.UUID;

/**
 * A file to download: its URL, and the folder and name it is saved under.
 */
public class DownloadRequest {
    /**
     * A fresh random UUID for each instance, so identical URLs still get separate tasks.
     */
    public final String taskId = UUID.randomUUID().toString();
    final String url;
    final String fileName;
    final String filePath;

    private DownloadRequest(Builder builder) {
        url = builder.url;
        fileName = builder.fileName;
        filePath = builder.filePath;
    }

    public static class Builder {
        private String url;
        private String fileName;
        private String filePath;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        /**
         * Fields left unset stay null; nothing is checked here.
         */
        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
