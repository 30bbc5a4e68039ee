/*
 * Immutable pair passed from the registries to the report calls; the token may be null.
 */
package com.bilibili.lib.push;

/**
 * The channel state a report carries: the vendor token and the push type it came from.
 */
class EventInfo {

    final String mToken;
    final int mPushType;

    EventInfo(String token, int pushType) {
        mToken = token;
        mPushType = pushType;
    }
}
