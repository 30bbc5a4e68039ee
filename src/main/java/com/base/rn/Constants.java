/*
 * Names that AppRnHost joins to find the platform bundle in assets.
 */
package com.base.rn;

public class Constants {
    public static final String BUNDLE_NAME_SUFFIX = ".android.bundle";
    public static final String BUNDLE_DIR_IN_ASSET = "rn_bundles";
}
