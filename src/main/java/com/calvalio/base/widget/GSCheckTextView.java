/*
 * Splits a tap by the character touched. On finger-up, onTouchEvent records which linked range
 * holds that character. performClick, which TextView's click handling then calls, turns it into a
 * click type, toggles the tick only for plain taps and notifies both listeners. Ranges come from
 * 《》 pairs at construction or from setCustomText, and only setCustomText fills linkUrls in
 * parallel.
 */
package com.calvalio.base.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.calvalio.base.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The agreement line of the login pages: a tick on the left and a text whose 《...》 parts link to
 * the user agreement and the privacy policy. A tap on the first link reports clickType 2, on the
 * second 3; any other tap toggles the tick and reports 1. A text given by setCustomText instead
 * links its phrases to their pages: a tap on one opens it and reports its URL to the
 * IClickableSpanCallBack, any other tap toggles the tick and reports it there.
 */
public class GSCheckTextView extends TextView {

    public interface OnCheckedListen {
        void checked(int clickType);
    }

    public interface IClickableSpanCallBack {
        void onClick(String url);

        void onCheck(boolean isCheck);
    }

    /**
     * Half-open [start, end) ranges of linked characters. A range's index here becomes its click
     * type minus 2.
     */
    private final List<int[]> links = new ArrayList<>();
    private boolean checked;
    private int tappedLink = -1;
    private OnCheckedListen onCheckedListen;
    private final List<String> linkUrls = new ArrayList<>();
    private IClickableSpanCallBack clickableSpanCallBack;
    private boolean compoundDrawVisible = true;

    public GSCheckTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // Runs on the text that super set from XML, before setChecked(false) draws the empty box.
        markLinks();
        setChecked(false);
    }

    private void markLinks() {
        SpannableString text = new SpannableString(getText());
        int start = -1;
        for (int i = 0; i < text.length(); i++) {
            // A new 《 restarts the range, and a 》 with no open 《 is ignored, so "《a《b》" links only
            // "《b》".
            if (text.charAt(i) == '《') {
                start = i;
            } else if (text.charAt(i) == '》' && start >= 0) {
                // End is i + 1 so the closing bracket is included, e.g. "x《ab》" gives [1, 5).
                links.add(new int[]{start, i + 1});
                text.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(getContext(), "gsc_brand_pink")), start,
                        i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = -1;
            }
        }
        setText(text);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // With the box hidden, resource 0 clears the left drawable; the checked state is still
        // kept and reported.
        setCompoundDrawablesWithIntrinsicBounds(!compoundDrawVisible ? 0 : checked
                ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background, 0, 0, 0);
    }

    public void setOnCheckedListen(OnCheckedListen onCheckedListen) {
        this.onCheckedListen = onCheckedListen;
    }

    public void setCompoundDrawVisible(boolean visible) {
        compoundDrawVisible = visible;
        setChecked(checked);
    }

    /** Shows text with each of texts (its first place in text) linked to the URL at its index. */
    public void setCustomText(String text, List<String> texts, List<String> urls) {
        SpannableString spannable = new SpannableString(text);
        links.clear();
        linkUrls.clear();
        for (int i = 0; i < texts.size(); i++) {
            // Only a phrase's first occurrence is linked. An absent phrase is skipped along with
            // its URL, which keeps links and linkUrls the same length; urls.get(i) runs only for
            // found phrases.
            int start = text.indexOf(texts.get(i));
            if (start >= 0) {
                links.add(new int[]{start, start + texts.get(i).length()});
                linkUrls.add(urls.get(i));
                spannable.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(getContext(), "gsc_brand_pink")), start,
                        start + texts.get(i).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(spannable);
    }

    public void setClickableSpanCallBack(IClickableSpanCallBack callBack) {
        clickableSpanCallBack = callBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Takes the character offset nearest the finger-up point. If ranges overlap, the loop
            // keeps the last one containing it.
            int offset = getOffsetForPosition(event.getX(), event.getY());
            tappedLink = -1;
            for (int i = 0; i < links.size(); i++) {
                if (offset >= links.get(i)[0] && offset < links.get(i)[1]) {
                    tappedLink = i;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // 1 for a plain tap, otherwise the link index + 2, e.g. a tap on links[1] gives 3.
        int clickType = tappedLink >= 0 ? tappedLink + 2 : 1;
        // Reset so that a later performClick not caused by a touch, such as one from accessibility
        // or code, counts as a plain tap.
        tappedLink = -1;
        if (clickType == 1) {
            setChecked(!checked);
        }
        if (onCheckedListen != null) {
            onCheckedListen.checked(clickType);
        }
        // Takes the URL branch only for a link that has a URL. Bracket links have none, so with a
        // span callback set they reach onCheck with the tick unchanged.
        if (clickableSpanCallBack != null && clickType > 1 && clickType - 2 < linkUrls.size()) {
            openWebContainerFragment(linkUrls.get(clickType - 2));
            clickableSpanCallBack.onClick(linkUrls.get(clickType - 2));
        } else if (clickableSpanCallBack != null) {
            clickableSpanCallBack.onCheck(checked);
        }
        return super.performClick();
    }

    /** Opens an agreement page in the device's browser. */
    public void openWebContainerFragment(String url) {
        try {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No browser: the page stays closed.
        }
    }
}
