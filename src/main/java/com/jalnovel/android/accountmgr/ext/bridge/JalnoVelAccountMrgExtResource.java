package com.jalnovel.android.accountmgr.ext.bridge;

/**
 * Decoded by the factory into the adapter class name and its method name.
 */
public class JalnoVelAccountMrgExtResource {

    // The same adapter bytes as the sibling modules.
    public final static byte[] STRING_NAME_1 = {99, 111, 109, 46, 103, 97, 109, 101, 46, 115, 100, 107, 46, 98, 117, 105, 108, 100, 101, 114, 46, 65, 100, 97, 112, 116, 101, 114};

    // This module's method name belongs to the implementation, which is not in this project.
    public final static byte[] STRING_NAME_2 = {};

}
