package com.jalnovel.android.cloudstorage.ext.bridge;

/**
 * Encoded class name and method name that JalnoVelCloudStorageExtFactory turns into strings with
 * byteToString for its reflective adapter lookup.
 */
public class JalnoVelCloudStorageExtResource {
    public static final byte[] STRING_NAME_1 = new byte[]{99, 111, 109, 46, 103, 97, 109, 101, 46, 115, 100, 107, 46, 98, 117, 105, 108, 100, 101, 114, 46, 65, 100, 97, 112, 116, 101, 114};
    public static final byte[] STRING_NAME_2 = new byte[]{97, 100, 97, 112, 116, 101, 114, 67, 108, 111, 117, 100, 83, 116, 111, 114, 97, 103, 101};
}
