/*
 * Holds the byte arrays that JalnoVelMiscExtFactory turns into the names for its reflective
 * lookup.
 */
package com.jalnovel.android.misc.ext.bridge;

public class JalnoVelMiscExtResource {
    /**
     * Decoded by JalnoVelMiscExtFactory.byteToString into the class name loaded at runtime.
     */
    public static final byte[] STRING_NAME_1 = {99, 111, 109, 46,
            103, 97, 109, 101,
            46, 115, 100, 107,
            46, 98, 117, 105,
            108, 100, 101, 114,
            46, 65, 100, 97,
            112, 116, 101, 114};


    /**
     * Decoded into the name of the static method invoked on the class above.
     */
    public static final byte[] STRING_NAME_2 = {97, 100,
            97, 112, 116, 101,
            114, 77, 105, 115,
            99};
}
