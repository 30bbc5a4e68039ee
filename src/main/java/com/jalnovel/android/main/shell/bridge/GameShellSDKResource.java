/*
 * Holds two byte arrays that GameSdkRealGamaSdkFactory turns into strings: the first names a
 * class, the second a static method on that class.
 */
package com.jalnovel.android.main.shell.bridge;

public class GameShellSDKResource {
    public static final byte[] STRING_NAME_1 = new byte[]{
            99, 111, 109, 46, 103, 97, 109, 101, 46, 115, 100, 107, 46, 98, 117,
            105, 108, 100, 101, 114, 46, 65, 100, 97, 112, 116, 101, 114
    };
    public static final byte[] STRING_NAME_2 = new byte[]{
            97, 100, 97, 112, 116, 101, 114, 77, 97, 105, 110
    };
}
