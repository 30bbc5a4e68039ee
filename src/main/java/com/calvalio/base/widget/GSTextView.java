/*
 * Builds a pill-shaped, clickable TextView whose text colors and rounded GradientDrawable
 * backgrounds switch between pressed and normal looks through state lists. The constructor first
 * sets brand defaults from color resources. Literal hex android:background and android:textColor
 * values and the GSTextView styleable then override those defaults, while the public setters only
 * store new values. Stored colors reach the screen through setClickEnable and applyTextColor,
 * which run on every size change, and setClickEnable also runs whenever updateClickEnable is
 * called. attachToEditNotEmpty drives that enable update from text watchers, and onDraw centers a
 * left compound drawable together with the text.
 */
package com.calvalio.base.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.utils.DensityUtil;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;

public class GSTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Corner radius in pixels shared by the normal and pressed background drawables.
     */
    public float cornerRadius;
    /**
     * textColor also supplies the stroke color of the normal background in applyBackground.
     */
    public int textColor;
    public int textColorPressed;
    /**
     * Stroke width in pixels for both drawables; the constructor never sets it, so it stays 0
     * until setStroke is called.
     */
    public int strokeWidth;
    public int bgColor;
    public int bgColorPressed;
    /**
     * Colors used by setClickEnable(false); both start as the same invalid brand color, so a
     * disabled view shows no pressed change unless they are changed.
     */
    public int bgColorDisabled;
    public int bgColorDisabledPressed;
    /**
     * Kept apart from the working colors so the constructor and applyBackground can fall back to
     * them.
     */
    public int defaultBgColor;
    public int defaultTextColor;

    public GSTextView(Context context) {
        this(context, null);
    }

    public GSTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void initClickable() {
        // Each method guarded this way first hands its arguments and its own numeric key to
        // PatchProxy.proxy; when the result reports isSupported, the method returns without
        // running its own body.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14443, 
new Class[0], void.class).isSupported) {
            return;
        }
        setClickable(true);
    }

    /**
     * Defaults are filled before attributes are read, so every color field holds a value even when
     * attrs is null, as with the one-argument constructor.
     */
    public GSTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClickable();
        bgColor = defaultBgColor = getResources().getColor(ResourceUtil.getColorId(context, "gsc_brand_pink"));
        // Chained assignment makes textColorPressed equal textColor, so applyTextColor sets a
        // single color unless two different colors are given later.
        textColorPressed = textColor = defaultTextColor = getResources().getColor(ResourceUtil.getColorId(context, "gsc_text_white"));
        bgColorPressed = getResources().getColor(ResourceUtil.getColorId(context, "gsc_brand_pink_click"));
        bgColorDisabledPressed = bgColorDisabled = getResources().getColor(ResourceUtil.getColorId(context, "gsc_brand_pink_invalid"));
        cornerRadius = DensityUtil.dip2px(context, 24.0F);

        if (attrs != null) {
            // Only values starting with '#' are parsed, so a resource reference keeps the brand
            // default, and a malformed hex value makes Color.parseColor throw out of the
            // constructor.
            String background = attrs.getAttributeValue(
                    "http://schemas.android.com/apk/res/android", "background");
            if (TextUtils.isEmpty(background)) {
                bgColor = defaultBgColor;
            } else {
                if (background.startsWith("#")) {
                    bgColor = Color.parseColor(background);
                }
            }

            // textColorPressed keeps the resource default here, so a literal textColor that
            // differs from it yields a pressed state list at the first size change.
            String textcolor = attrs.getAttributeValue(
                    "http://schemas.android.com/apk/res/android", "textColor");
            if (TextUtils.isEmpty(textcolor)) {
                textColor = defaultTextColor;
            } else {
                if (textcolor.startsWith("#")) {
                    textColor = Color.parseColor(textcolor);
                }
            }
        }

        // The GSTextView styleable's index 0 (corner) and index 1 (pressed color) override the
        // defaults above when set; unset ones keep them.
        int[] resourceDeclareStyleableIntArray = ResourceUtil.getResourceDeclareStyleableIntArray(context, "GSTextView");
        // When the styleable can't be found, the block is skipped and the defaults above stay.
        if(resourceDeclareStyleableIntArray != null && resourceDeclareStyleableIntArray.length> 0){
            TypedArray ta = context.obtainStyledAttributes(attrs, resourceDeclareStyleableIntArray);
            // getDimensionPixelSize returns an int, so the float default is truncated and the
            // stored radius becomes a whole pixel count.
            cornerRadius = ta.getDimensionPixelSize(0, (int) cornerRadius);
            bgColorPressed = ta.getColor(1, bgColorPressed);
            ta.recycle();
        }
    }

    /**
     * Stores only; nothing changes on screen until setClickEnable runs from onSizeChanged or
     * updateClickEnable.
     */
    public void setBgcDrawable(int bgc, int bgcPressed) {
        this.bgColor = bgc;
        this.bgColorPressed = bgcPressed;
    }

    public void setCorner(float corner) {
        this.cornerRadius = corner;
    }

    public void setStroke(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * Overloads TextView.setTextColor but only stores both colors; the visible color changes at
     * the next onSizeChanged.
     */
    public void setTextColor(int normalColor, int pressedColor) {
        this.textColor = normalColor;
        this.textColorPressed = pressedColor;
    }

    /**
     * Same effect as setTextColor(int, int).
     */
    public void setTxtC(int normalColor, int pressedColor) {
        this.textColor = normalColor;
        this.textColorPressed = pressedColor;
    }

    /**
     * Equal colors set a single color; otherwise a ColorStateList is built. State lists use the
     * first matching entry, and the empty state set matches anything, so the pressed entry must
     * come first or it would never be reached.
     */
    public final void applyTextColor(int normalColor, int pressedColor) {
        if(PatchProxy.proxy(new Object[]{normalColor, pressedColor}, this, changeQuickRedirect, false, 14446, 
new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        if (normalColor == pressedColor) {
            setTextColor(normalColor);
        } else {
            int[] colors = new int[]{pressedColor, normalColor};
            int[][] states = new int[][]{new int[]{
                        android.R.attr.state_pressed
                    }, new int[]{}};
            ColorStateList colorStateList = new ColorStateList(states, colors);
            setTextColor(colorStateList);
        }
    }

    /**
     * The normal stroke takes the textColor field rather than a parameter and falls back to
     * defaultTextColor when that field is 0. The pressed drawable strokes with pressedColor, so
     * its border blends into its fill. It is only built when the two colors differ.
     */
    public final void applyBackground(int normalColor, int pressedColor, float cornerRadius, int strokeWidth) {
        if(PatchProxy.proxy(new Object[]{normalColor, pressedColor, cornerRadius, strokeWidth}, this, changeQuickRedirect, false, 14447, 
new Class[]{int.class, int.class, float.class, int.class}, void.class).isSupported) {
            return;
        }
        GradientDrawable defaultBgDrawable = new GradientDrawable();
        GradientDrawable pressBgDrawable = new GradientDrawable();
        defaultBgDrawable.setCornerRadius(cornerRadius);
        defaultBgDrawable.setStroke(strokeWidth, textColor == 0 ? defaultTextColor : textColor);
        defaultBgDrawable.setColor(normalColor);
        if (normalColor == pressedColor) {
            setBackgroundDrawable(defaultBgDrawable);
        } else {
            pressBgDrawable.setCornerRadius(cornerRadius);
            pressBgDrawable.setStroke(strokeWidth, pressedColor);
            pressBgDrawable.setColor(pressedColor);
            StateListDrawable bg = new StateListDrawable();
            // The pressed entry precedes the empty-state catch-all for the same first-match reason
            // as in applyTextColor.
            bg.addState(new int[]{android.R.attr.state_pressed}, pressBgDrawable);
            bg.addState(new int[]{}, defaultBgDrawable);
            setBackgroundDrawable(bg);
        }
    }

    /**
     * Reapplies the background and text colors after the size settles, keeping the current enabled
     * state, so colors stored through the setters before layout take effect here.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if(PatchProxy.proxy(new Object[]{w, h, oldw, oldh}, this, changeQuickRedirect, false, 14445, 
new Class[]{int.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        setClickEnable(isEnabled());
        applyTextColor(textColor, textColorPressed);
    }


    /**
     * When a left compound drawable exists, the canvas is shifted so the drawable, padding and
     * text are centered as one block. Example: width 300, text 100, drawable 24 and padding 8 give
     * bodyWidth 132 and a shift of (300 - 132) / 2 = 84 pixels. Drawables on other sides cause no
     * shift.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 14444, 
new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        if (drawables.length > 0) {
            Drawable drawable = drawables[0];
            if (null != drawable) {
                String text = getText().toString();
                float textWidth = getPaint().measureText(text);
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = drawable.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                canvas.translate((getWidth() - bodyWidth) / 2.0F, 0.0F);
            }
        }
        super.onDraw(canvas);
    }

    /**
     * Sets the enabled flag and picks the matching enabled or disabled background colors; text
     * colors are left as they are.
     */
    private void setClickEnable(boolean enable) {
        if(PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14442, 
new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        setEnabled(enable);
        if (enable) {
            applyBackground(bgColor, bgColorPressed, cornerRadius, strokeWidth);
        } else {
            applyBackground(bgColorDisabled, bgColorDisabledPressed, cornerRadius, strokeWidth);
        }
    }

    /**
     * Disables the view at once, then enables it only while every given field holds text.
     */
    public void attachToEditNotEmpty(EditText... editText) {
        if(PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 14441, 
new Class[]{EditText[].class}, void.class).isSupported) {
            return;
        }
        if (editText == null || editText.length == 0) {
            return;
        }
        try {
            setClickEnable(false);
            // The flags are shared by all watchers and start false, so text already present before
            // attaching counts as empty until that field is edited. Example with two fields:
            // typing in the first gives [true, false] and the view stays disabled; typing in the
            // second gives [true, true] and enables it; clearing the first gives [false, true] and
            // disables it again.
            final boolean[] mTextNotEmpty = new boolean[editText.length];
            for (int i = 0; i < editText.length; i++) {
                // The loop index is copied because the anonymous watcher may only capture
                // effectively final locals.
                final int finalI = i;
                editText[i].addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if(PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 14449, 
new Class[]{Editable.class}, void.class).isSupported) {
                            return;
                        }
                        // The result is recomputed from all flags on each change, so repeated
                        // edits in one field can't skew it.
                        mTextNotEmpty[finalI] = s.length() > 0;
                        boolean enable = true;
                        for (boolean notEmpty : mTextNotEmpty) {
                            if (!notEmpty) {
                                enable = false;
                                break;
                            }
                        }
                        updateClickEnable(GSTextView.this, enable);
                    }
                });
            }
        } catch (Throwable t) {
        }
    }


    /**
     * Static entry used by the watchers; it delegates to setClickEnable so the enabled flag and
     * the background change together.
     */
    public static void updateClickEnable(GSTextView textView, boolean clickEnable) {
        if(PatchProxy.proxy(new Object[]{textView, new Byte(clickEnable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 14448, 
new Class[]{GSTextView.class, boolean.class}, void.class).isSupported) {
            return;
        }
        textView.setClickEnable(clickEnable);
    }
}
