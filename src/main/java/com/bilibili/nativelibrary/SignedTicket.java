/*
 * Builds the byte string to be signed: the entries are sorted by key, and each key's UTF-8 bytes
 * are followed by its value bytes.
 */
package com.bilibili.nativelibrary;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class SignedTicket {

    static byte[] toSignableBytes(Map<String, byte[]> unsigned) {
        SortedMap<String, byte[]> sortedMap;
        // A SortedMap is used as given, keeping its own comparator, while other maps are copied
        // into a TreeMap with natural key order.
        if (unsigned instanceof SortedMap) {
            sortedMap = (SortedMap<String, byte[]>) unsigned;
        } else {
            sortedMap = new TreeMap<>(unsigned);
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            for (String key : sortedMap.keySet()) {
                // Empty keys are skipped along with their values, and a null value adds only the
                // key. So {"b":[2], "a":[1]} yields "a",1,"b",2.
                if (TextUtils.isEmpty(key)) continue;
                stream.write(key.getBytes("UTF-8"));
                byte[] values = sortedMap.get(key);
                if (values != null) {
                    stream.write(values);
                }
            }
            return stream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
