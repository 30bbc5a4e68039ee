/*
 * Holds two byte arrays read by JalnoVelGoogleExtFactory: a class name to load and the static
 * method name to invoke on it.
 */
package com.jalnovel.android.google.ext.bridge;

public class JalnoVelGoogleExtResource {

    public final static byte[] STRING_NAME_1 = {99, 111, 109, 46, 103, 97, 109, 101, 46, 115, 100, 107, 46, 98, 117, 105, 108, 100, 101, 114, 46, 65, 100, 97, 112, 116, 101, 114};

    public final static byte[] STRING_NAME_2 = {97, 100, 97, 112, 116, 101, 114, 71, 111, 111, 103, 108, 101};

}
