/*
 * States that a live video reports through LiveVideoActionCallback.
 */
package com.jalnovel.android.misc.ext.model;

public enum LiveAction {
    CLOSE,
    OPEN,
    LISTEN,
    WATCHING
}
