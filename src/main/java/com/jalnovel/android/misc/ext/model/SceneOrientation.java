/*
 * Screen orientation passed along with live video position and scene calls.
 */
package com.jalnovel.android.misc.ext.model;

public enum SceneOrientation {
    LANDSCAPE,
    PORTRAIT
}
