/*
 * Computes a file's MD5 as a 32-character lowercase hex string, which RnCheckUpdate compares with
 * the server signature. It returns null if the file cannot be opened or read.
 */
package com.base.rn.utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    public static String getMD5(String filePath) {
        MessageDigest messageDigest = null;
        FileInputStream fis = null;
        try {
            messageDigest = MessageDigest.getInstance("md5");
            fis = new FileInputStream(filePath);
            byte[] buffer = new byte[1024];
            int length = -1;
            // Reads in 1 KB chunks, so the whole zip is never held in memory; read returns -1 at
            // end of stream, which ends the loop.
            while ((length = fis.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, length);
            }
            byte[] digest = messageDigest.digest();
            BigInteger bi = new BigInteger(1, digest);
            // Signum 1 keeps the value non-negative, and %032x restores leading zeros; a digest
            // starting with byte 0x0a would otherwise print only 31 digits.
            return String.format("%032x", bi);
        } catch (NoSuchAlgorithmException | FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
