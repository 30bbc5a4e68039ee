package com.jalnovel.android.relationship.ext;

public final class R {

    private R() {
        // 禁止实例化
    }
}
