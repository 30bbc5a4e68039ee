/*
 * Holds the two byte arrays that JalnoVelCloudStorageBigExtFactory turns into text: the first is a
 * class name to load, and the second is the static method to call on it.
 */
package com.jalnovel.android.cloudstoragebig.ext.bridge;

public class JalnoVelCloudStorageBigExtResource {

    public final static byte[] STRING_NAME_1 = {99, 111, 109, 46, 103,
            97, 109, 101, 46, 115, 100, 107, 46, 98, 117, 105, 108, 100, 101, 114, 46, 65,
            100, 97, 112, 116, 101, 114};

    public final static byte[] STRING_NAME_2 = {97, 100, 97, 112, 116, 101,
            114, 67, 108, 111, 117, 100, 83, 116, 111, 114, 97, 103, 101, 66, 105, 103
    };
}
