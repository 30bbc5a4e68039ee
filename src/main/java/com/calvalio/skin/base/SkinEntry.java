/*
 * Holds one named skin value with its SkinType and converts its string value into a color or a
 * drawable on request. Both getters first pass the value through the type's realValue conversion
 * and keep the result only when the entry type and the form of the value match; otherwise they
 * return null. Drawable values that are not http are resolved from the app's drawable resources by
 * entry name instead.
 */
package com.calvalio.skin.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * 皮肤实体类
 */
public class SkinEntry {
    public final String name; // the name of the entry.
    public final SkinType type; // the SkinType of the entry.
    public final int typeId; // an id created by the entry's SkinType.
    public String value; // the value of the entry.

    public SkinEntry(String name, SkinType type, String value) {
        this.name = name;
        this.type = type;
        // The id is made once, at construction, and never changes. SkinRegistry uses it as the key
        // in skinsById.
        typeId = type.createId();
        this.value = value;
    }

    /**
     * Returns a color only for a Color entry whose converted value is an Integer, or a Drawable
     * entry whose value passes drawableIsColor and converts to an Integer. Otherwise it returns
     * null.
     */
    public Integer getColor() {
        Integer color = null;
        Object realValue = type.realValue(value);
        if (type == SkinType.Color) {
            if (realValue instanceof Integer) {
                color = (int) realValue;
            }
        } else if (type == SkinType.Drawable) {
            if (SkinType.drawableIsColor(value) && realValue instanceof Integer) {
                color = (int) realValue;
            }
        }
        return color;
    }

    /**
     * Only the value is replaced; name, type and typeId stay fixed.
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Only Drawable entries can give a result. Any Throwable from conversion or resource lookup is
     * printed and yields null.
     */
    public Drawable getDrawable() {
        Drawable drawable = null;
        try {
            Object realValue = type.realValue(value);
            if (type == SkinType.Drawable) {
                if (SkinType.drawableIsHttp(value)) {
                    if (realValue instanceof Drawable) {
                        drawable = (Drawable) realValue;
                    }
                } else {
                    // The lookup uses the entry's name, not its value.
                    drawable = AppContextProvider.getAppContext(SkinHost.context).getResources().getDrawable(getResourceId(name));
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return drawable;
    }

    /**
     * Resources.getIdentifier returns 0 when no drawable of that name exists in the host context's
     * package.
     */
    public final int getResourceId(String imageId) {
        Context context = SkinHost.context;
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        return resources.getIdentifier(imageId, "drawable", packageName);
    }
}
