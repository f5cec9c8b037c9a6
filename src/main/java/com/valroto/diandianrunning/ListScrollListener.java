/*
 * Any change of scroll state closes the comment panel if an item action left it open (ready is
 * false) and sets ready to true. The fragment's panels are then refreshed on every state change.
 */
package com.valroto.diandianrunning;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final FindFragment fragment;

    ListScrollListener(FindFragment findFragment) {
        fragment = findFragment;
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k) {
    }

    public void onScrollStateChanged(AbsListView abslistview, int i) {
        if (!fragment.ready) {
            fragment.panelView.setVisibility(View.GONE);
            fragment.ready = true;
        }
        fragment.refreshPanels();
    }
}
