/*
 * Sets up the marquee in init, which every constructor calls after super. The focus callbacks are
 * overridden so that a loss of focus is never passed on to TextView.
 */
package com.fenledex.cheetah.customerview;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One-line notice text that scrolls as a marquee without end. It reports itself focused, so the
 * marquee keeps running while other views hold the focus.
 */
public class TipTextView extends TextView {

    public TipTextView(Context context) {
        super(context);
        init();
    }

    public TipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TipTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
        // TextView runs a marquee only while the view is selected or focused, so selecting it here
        // starts the scroll without any focus.
        setSelected(true);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // A loss of focus is dropped, so TextView never stops the marquee for it.
        if (focused) {
            super.onFocusChanged(true, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Losing window focus is likewise swallowed, so the marquee keeps running when a dialog
        // covers the window.
        if (hasWindowFocus) {
            super.onWindowFocusChanged(true);
        }
    }
}
