package com.valroto.diandianrunning.map;

import android.text.TextUtils;
import android.view.View;

import com.valroto.diandianrunning.api.OnTaskDoneListener;

/**
 * Runs when the sync finishes. It re-reads whether "qq_health_sprots" holds a non-empty value for
 * this taskStartTime, then reapplies the upload-button rule that TaskDetailHandler uses.
 */
class SportStatusCallback implements OnTaskDoneListener{

    final SportTaskDetailActivityGaode activity;

    SportStatusCallback(SportTaskDetailActivityGaode activity){
        this.activity = activity;
    }
    @Override
    public void onDone() {
        activity.qq_need_sync =
            !TextUtils.isEmpty(activity.getSharedPreferences("qq_health_sprots", 0)
                          .getString(activity.taskStartTime,
                                     ""));

        if (!activity.qq_need_sync &&
                (activity.isUpload == 1)) {
            activity.commitBtn.setVisibility(View.GONE);
        } else {
            activity.commitBtn.setVisibility(View.VISIBLE);
        }
    }

}
