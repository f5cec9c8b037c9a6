/*
 * Forwards each view-change index to FindMeActivity.selectPage, so the activity's page selection
 * follows the paging view.
 */
package com.valroto.diandianrunning;

import com.valroto.diandianrunning.util.OnViewChangeListener;

class ActivityCallbackListener implements OnViewChangeListener {
    final FindMeActivity activity;

    ActivityCallbackListener(FindMeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onViewChanged(int index) {
        this.activity.selectPage(index);
    }
}
