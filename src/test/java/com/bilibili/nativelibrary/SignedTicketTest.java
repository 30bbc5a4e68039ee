/*
 * Pins down how SignedTicket.toSignableBytes flattens a map: each key's characters followed by its
 * value bytes. A HashMap is walked in ascending key order, a SortedMap in its own order. Empty
 * keys are dropped, and a null value contributes only its key.
 */
package com.bilibili.nativelibrary;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class SignedTicketTest {

    @Test
    public void keysInOrderEmptyKeysSkippedNullValuesKeyOnly() {
        Map<String, byte[]> unsigned = new HashMap<>();
        unsigned.put("b", new byte[]{2});
        unsigned.put("a", new byte[]{1});
        unsigned.put("", new byte[]{9});
        unsigned.put("c", null);
        // Traced: "" is skipped, then a gives 'a',1, b gives 'b',2, and c, whose value is null,
        // gives just 'c'.
        assertArrayEquals(new byte[]{'a', 1, 'b', 2, 'c'}, SignedTicket.toSignableBytes(unsigned));
    }

    @Test
    public void sortedMapKeepsItsOwnOrder() {
        Map<String, byte[]> unsigned = new TreeMap<>(Collections.reverseOrder());
        unsigned.put("a", new byte[]{1});
        unsigned.put("b", new byte[]{2});
        assertArrayEquals(new byte[]{'b', 2, 'a', 1}, SignedTicket.toSignableBytes(unsigned));
    }
}
