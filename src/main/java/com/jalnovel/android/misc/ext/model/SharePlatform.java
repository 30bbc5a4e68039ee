package com.jalnovel.android.misc.ext.model;

/**
 * Share targets accepted by the platform-specific share overload and reported back in
 * ShareResultListener.
 */
public enum SharePlatform {
    TAPTAP,
    FB,
    TW,
    QQ,
    QZONE,
    WX,
    WX_CIRCLE,
    WB,
    DYNAMIC,
    FB_SNAP,
    FB_GROUP,
    LINE,
    WHATSAPP,
}
