package com.jalnovel.android.cloudstoragebig.ext;

public final class R {
    private R() {
    }
}
