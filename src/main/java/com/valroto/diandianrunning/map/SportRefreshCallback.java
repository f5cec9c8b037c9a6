/*
 * Listener for a finished task that calls openTaskDetail on the activity once the task reports
 * done.
 */
package com.valroto.diandianrunning.map;

import com.valroto.diandianrunning.api.OnTaskDoneListener;

class SportRefreshCallback implements OnTaskDoneListener {
    final SportingMapActivity activity;

    SportRefreshCallback(SportingMapActivity mapActivity) {
        this.activity = mapActivity;
    }

    @Override
    public void onDone() {
        activity.openTaskDetail();
    }

}
