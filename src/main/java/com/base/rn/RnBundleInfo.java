/*
 * Holds a bundle's source kind, its path and an optional extra Bundle.
 */
package com.base.rn;

import android.os.Bundle;

public class RnBundleInfo {

    public enum BundleType {
        ASSERT, FILE
    }

    public BundleType type;
    public String path;
    public Bundle extra;
}
