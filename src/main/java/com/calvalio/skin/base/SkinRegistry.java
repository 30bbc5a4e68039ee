/*
 * Keeps process-wide indexes of skin entries, one keyed by name and one by typeId, and fills them
 * from two JSON objects: one of colors and one of drawables. addSkin either updates the value of
 * an existing name in place or creates a new entry and indexes it in both maps. loadSkins
 * processes colors before drawables. So if "bg" appears in both, the drawable pass finds the Color
 * entry already stored and only replaces its value, and the entry keeps its Color type.
 */
package com.calvalio.skin.base;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class SkinRegistry {

    /**
     * In the shown code, entries are only ever added to either map, never removed.
     */
    public static final Map<Integer, SkinEntry> skinsById = new ConcurrentHashMap<>();
    public static final Map<String, SkinEntry> namedSkins = new ConcurrentHashMap<>();

    /**
     * skinType is used only when the name is new; for an existing name it is ignored.
     */
    public static void addSkin(String name, String value, SkinType skinType) {
        SkinEntry skinEntry = namedSkins.get(name);
        if (skinEntry != null) {
            skinEntry.setValue(value);
        } else {
            skinEntry = new SkinEntry(name, skinType, value);
            namedSkins.put(name, skinEntry);
            skinsById.put(skinEntry.typeId, skinEntry);
        }
    }

    /**
     * A parse error stops loading at that point, and entries added before it remain. The result is
     * the shared static namedSkins map itself, which also holds entries from earlier calls.
     */
    public Map<String, SkinEntry> loadSkins(String colorsJson, String drawablesJson) {
        try {
            // After this line, an empty colors string is treated the same as a null one.
            colorsJson = TextUtils.isEmpty(colorsJson) ? null : colorsJson;
            if (!TextUtils.isEmpty(colorsJson)) {
                JSONObject jsonObject = new JSONObject(colorsJson);
                if (jsonObject.length() > 0) {
                    Iterator<String> keysIterator = jsonObject.keys();
                    while (keysIterator.hasNext()) {
                        String skinName = keysIterator.next();
                        String skinValue = jsonObject.getString(skinName);
                        addSkin(skinName, skinValue, SkinType.Color);
                    }
                }
            }
            // An empty or null drawables string skips this pass; the colors already loaded are
            // unaffected.
            if (!TextUtils.isEmpty(drawablesJson)) {
                JSONObject jsonObject = new JSONObject(drawablesJson);
                if (jsonObject.length() > 0) {
                    Iterator<String> keysIterator = jsonObject.keys();
                    while (keysIterator.hasNext()) {
                        String skinName = keysIterator.next();
                        String skinValue = jsonObject.getString(skinName);
                        addSkin(skinName, skinValue, SkinType.Drawable);
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return namedSkins;
    }

}
