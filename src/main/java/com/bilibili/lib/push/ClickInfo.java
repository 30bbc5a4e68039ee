/*
 * Mutable click data filled in by the caller. Extras stay null until the first addExtraInfo call,
 * and a repeated key overwrites the earlier value.
 */
package com.bilibili.lib.push;

import java.util.HashMap;
import java.util.Map;

class ClickInfo {

    String mTasId;
    String mContent;

    Map<String, String> mExtra;

    ClickInfo(String tasId, String content) {
        mTasId = tasId;
        mContent = content;
    }

    void addExtraInfo(String key, String value) {
        if (mExtra == null) {
            mExtra = new HashMap<>();
        }
        mExtra.put(key, value);
    }
}
