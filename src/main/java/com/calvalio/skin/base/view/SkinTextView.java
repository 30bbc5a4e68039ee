/*
 * Extends TextView. Its three constructors and its setText override only pass through to TextView,
 * so in the shown code it behaves exactly like a plain TextView.
 */
package com.calvalio.skin.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可替换皮肤TextView
 */
public class SkinTextView extends TextView {

    public SkinTextView(Context context) {
        super(context);
    }

    public SkinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }
}
