package com.jalnovel.android.cloudstorage.ext;

public final class R {
    private R() {
    }
}
