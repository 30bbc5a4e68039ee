/*
 * Builds the request signature by concatenating values in ascending key order, with no separators,
 * and hashing them with the app key appended. For {sdk_ver=2, game_id=7}, the keys sort to game_id
 * and sdk_ver, so the input is "72" plus the app key. A null or empty map gives "".
 */
package com.base.locationlib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class LocationSignUtils {
    public static String sign(HashMap<String, Object> map) {
        if (map == null || map.isEmpty()) { return ""; }
        List<String> sortList = sortParams(map.keySet());
        StringBuilder valueBuilder = new StringBuilder();
        for (String key : sortList) {
            valueBuilder.append(map.get(key));
        }
        return LocationMD5.sign(valueBuilder.toString(), GSLocationManager.getInstance().getAppKey());
    }

    public static List<String> sortParams(Set<String> keySet) {
        if (keySet == null || keySet.isEmpty()) { return Collections.emptyList(); }
        List<String> sortList = new ArrayList<>(keySet);
        Collections.sort(sortList);
        return sortList;
    }
}
