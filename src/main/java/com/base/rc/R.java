package com.base.rc;

public final class R {
}
