/*
 * A TextView that always reports itself as focused, so marquee scrolling keeps running even when
 * the view has no real focus.
 */
package com.valroto.diandianrunning;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 滚动的TextView
 */
public class AlwaysMarqueeTextView extends TextView {

    public AlwaysMarqueeTextView(Context context ) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs ) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle ) {
        super(context, attrs, defStyle);
    }

    /**
     * Marquee scrolling runs only on a focused or selected view, so returning true keeps it going.
     */
    @Override
    public boolean isFocused( ) {
        return true;
    }
}
