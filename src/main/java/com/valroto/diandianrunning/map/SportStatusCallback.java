package com.valroto.diandianrunning.map;

import android.text.TextUtils;
import android.view.View;

import com.valroto.diandianrunning.api.OnTaskDoneListener;

/**
 * Runs when the sync finishes. It re-reads whether "qq_health_sprots" holds a non-empty value for
 * this recordId, then reapplies the upload-button rule that TaskDetailHandler uses.
 */
class SportStatusCallback implements OnTaskDoneListener{

    final SportTaskDetailActivityGaode activity;

    SportStatusCallback(SportTaskDetailActivityGaode activity){
        this.activity = activity;
    }
    @Override
    public void onDone() {
        activity.qqHealthBound =
            !TextUtils.isEmpty(activity.getSharedPreferences("qq_health_sprots", 0)
                          .getString(activity.recordId,
                                     ""));

        if (!activity.qqHealthBound &&
                (activity.uploadStatus == 1)) {
            activity.uploadButton.setVisibility(View.GONE);
        } else {
            activity.uploadButton.setVisibility(View.VISIBLE);
        }
    }

}
