/*
 * ImageView subclass adding no behaviour; its two constructors let it be built in code or inflated
 * from layout XML.
 */
package com.calvalio.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The SDK's image view (title bar icons).
 */
public class GSImageView extends ImageView {

    public GSImageView(Context context) {
        super(context);
    }

    public GSImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
