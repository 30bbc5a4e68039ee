/*
 * Produces lowercase hexadecimal MD5 digests: hash digests a string alone, and sign digests it
 * with a key appended. Both return an empty string if digesting throws.
 */
package com.base.locationlib;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class LocationMD5 {
    private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * Each byte becomes two characters, high nibble first. Masking before the shift avoids sign
     * extension, so byte -1 gives "ff", and a 16-byte digest gives 32 characters.
     */
    private static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }

    public static String hash(String s) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(s.getBytes(Charset.defaultCharset()));
            return toHexString(messageDigest.digest());
        } catch (Throwable e) {
        }
        return "";
    }

    public static String sign(String params, String publicKey) {
        try {
            // Params come first, then publicKey, so sign("12", k) digests "12" followed by k.
            String key = params + publicKey;
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(key.getBytes(Charset.defaultCharset()));
            return toHexString(messageDigest.digest());
        } catch (Throwable e) {
        }
        return "";
    }
}
