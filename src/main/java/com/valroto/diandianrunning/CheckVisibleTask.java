/*
 * Scrolls the list by how far a row's saved bottom edge lies below the comment box top.
 */
package com.valroto.diandianrunning;

import android.graphics.Rect;

class CheckVisibleTask implements Runnable {
    final FindMeHandler handler;
    private final Rect bounds;

    CheckVisibleTask(FindMeHandler handler, Rect bounds) {
        super();
        this.handler = handler;
        this.bounds = bounds;
    }

    @Override
    public void run() {
        Rect commentRect = new Rect();
        handler.activity.commentLayout.getGlobalVisibleRect(commentRect);
        // A row bottom of 1200 and a box top of 900 give scrollList(300).
        handler.activity.scrollList(bounds.bottom - commentRect.top);
    }
}
