/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, taking the key and IV
 * from the caller and building a fresh Cipher on each call. Ciphertext length rounds up to whole
 * 16-byte blocks, so 20 bytes encrypt to 32 and exactly 16 bytes encrypt to 32. A missing
 * algorithm becomes an AssertionError, while a bad key, IV or padding surfaces as
 * GeneralSecurityException.
 */
package com.bilibili.nativelibrary;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

final class AES {

    public static byte[] encryptToBytes(SecretKey aesKey, IvParameterSpec ivParameterSpec, byte[] bytes) throws GeneralSecurityException {
        try {
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey, ivParameterSpec);
            return cipher.doFinal(bytes);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            // This shouldn't happen.
            throw new AssertionError(e);
        }
    }

    public static byte[] decryptFromBytes(SecretKey aesKey, IvParameterSpec ivParameterSpec, byte[] bytes) throws GeneralSecurityException {
        try {
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, aesKey, ivParameterSpec);
            return cipher.doFinal(bytes);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            // This shouldn't happen.
            throw new AssertionError(e);
        }
    }
}
