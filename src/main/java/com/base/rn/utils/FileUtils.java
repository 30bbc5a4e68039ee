/*
 * File helpers for React bundles: checks whether a bundle ships in assets, and deletes files or
 * whole directory trees.
 */
package com.base.rn.utils;

import android.content.Context;

import com.base.rn.Constants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * Whether assets hold rn_bundles/<name>.android.bundle.
     */
    public static boolean hasXXBundleInAsset(Context context, String bundleName) {
        // Opening the asset is the existence test; try-with-resources closes the stream at once.
        try (InputStream ignored = context.getAssets().open(Constants.BUNDLE_DIR_IN_ASSET + File.separator
                + bundleName + Constants.BUNDLE_NAME_SUFFIX)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static void deleteFile(File file) {
        // listFiles returns null for a plain file or a missing path, so only directories recurse.
        // Children go first because a directory must be empty to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // The boolean result is ignored, so a failed delete is not reported.
        file.delete();
    }
}
