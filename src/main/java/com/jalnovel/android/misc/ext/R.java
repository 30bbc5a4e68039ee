package com.jalnovel.android.misc.ext;

public final class R {

    private R() {}
}
