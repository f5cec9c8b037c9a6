/*
 * Tab 1 resets page to 0 and sets loading before refreshing, while tab 2 clears loading and keeps
 * the current page. Both start a new VisitorLoadThread for userId, and any other index does
 * nothing.
 */
package com.valroto.diandianrunning;

import com.valroto.diandianrunning.view.ItemSelectListener;

/** Reloads the visitor list when a tab is selected. */
class VisitorTabSelectListener implements ItemSelectListener {
    final VisitorMyActivity activity;

    VisitorTabSelectListener(VisitorMyActivity host) {
        super();
        this.activity = host;
    }

    @Override
    public void onItemSelected(int index) {
        switch (index) {
        case 1:
            activity.page = 0;
            activity.loading = true;
            // The static refreshing flag also makes VisitorItemClickListener ignore taps until it
            // is cleared.
            VisitorMyActivity.refreshing = true;
            new VisitorLoadThread(activity, activity.userId).start();
            break;
        case 2:
            activity.loading = false;
            VisitorMyActivity.refreshing = true;
            new VisitorLoadThread(activity, activity.userId).start();
            break;
        default:
            break;
        }
    }
};
