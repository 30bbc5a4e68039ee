package com.jalnovel.android.google.ext;

public final class R {
    private R() {
    }
}
