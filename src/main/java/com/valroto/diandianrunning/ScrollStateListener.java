/*
 * Closes the comment box and hides the keyboard on every scroll state change, whether scrolling
 * starts, flings or stops. Per-frame onScroll calls do nothing.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {
    final FindMeActivity activity;

    ScrollStateListener(FindMeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(!activity.commentHidden) {
            activity.commentLayout.setVisibility(View.GONE);
            // Setting the flag lets the next item action reopen the box.
            activity.commentHidden = true;
        }
        activity.hideKeyboard();
    }
}
