package com.base.rn.utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    public static String getMD5(String filePath) {
        MessageDigest mDigest = null;
        FileInputStream mFis = null;
        try {
            mDigest = MessageDigest.getInstance("md5");
            mFis = new FileInputStream(filePath);
            byte[] buffer = new byte[1024];
            int length = -1;
            while ((length = mFis.read(buffer)) > 0) {
                mDigest.update(buffer, 0, length);
            }
            byte[] digest = mDigest.digest();
            BigInteger bi = new BigInteger(1, digest);
            return String.format("%032x", bi);
        } catch (NoSuchAlgorithmException | FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (mFis != null) {
                try {
                    mFis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
