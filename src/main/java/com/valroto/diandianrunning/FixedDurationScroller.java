/*
 * Scroller that ignores any requested duration: both startScroll overloads pass scrollDuration, so
 * every startScroll run lasts 10 ms.
 */
package com.valroto.diandianrunning;

import android.content.Context;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {

    public FixedDurationScroller(Context context) {
        super(context);
    }

    private int scrollDuration = 10;

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration argument is dropped here as well.
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }
}
