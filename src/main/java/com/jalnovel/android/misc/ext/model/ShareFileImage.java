/*
 * Wraps a local File as a ShareImage; the file is stored unchecked.
 */
package com.jalnovel.android.misc.ext.model;

import java.io.File;

/**
 * 本地文件图片
 */
public class ShareFileImage implements ShareImage {

    private final File file;

    public ShareFileImage(File file) {
        this.file = file;
    }

}
