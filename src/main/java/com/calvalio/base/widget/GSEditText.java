/*
 * Plain EditText subclass adding no behaviour; the two constructors cover creation in code and
 * inflation from XML.
 */
package com.calvalio.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The SDK's text field.
 */
public class GSEditText extends EditText {

    public GSEditText(Context context) {
        super(context);
    }

    public GSEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
