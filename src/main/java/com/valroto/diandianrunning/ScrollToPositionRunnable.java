/*
 * Scrolls the list by the distance from the saved row bottom to the panel top. A row bottom of 900
 * over a panel top of 600 passes 300 to scrollListBy.
 */
package com.valroto.diandianrunning;

import android.graphics.Rect;

class ScrollToPositionRunnable implements Runnable {
    final FindHandler handler;
    private final Rect anchor;

    ScrollToPositionRunnable(FindHandler findHandler, Rect rect) {
        handler = findHandler;
        anchor = rect;
    }

    public void run() {
        Rect rect = new Rect();
        handler.fragment.panelView.getGlobalVisibleRect(rect);
        handler.fragment.scrollListBy(anchor.bottom - rect.top);
    }
}
