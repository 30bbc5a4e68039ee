/*
 * Names three tracking choices as constants that carry no extra data.
 */
package com.jalnovel.android.main.shell.model;

public enum TrackType {
    APPSFLYER, FIREBASE, DEFAULT
}
