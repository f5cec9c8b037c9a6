/*
 * After a task finishes, decides whether the upload button shows. It looks up the
 * "qq_health_sprots" preferences under the task start time and sets qqSyncPending when a non-empty
 * value is stored. The button is hidden only when nothing is pending and uploadState is 1;
 * otherwise it is visible.
 */
package com.valroto.diandianrunning.map;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.valroto.diandianrunning.api.OnTaskDoneListener;

/**
 * 监听上传更新按钮状态
 *
 *
 */
class UploadStateListener implements OnTaskDoneListener {

    final SportTaskDetailActivity activity;

    UploadStateListener(SportTaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        SharedPreferences pref = activity.getSharedPreferences(
                "qq_health_sprots", Activity.MODE_PRIVATE);
        String ret = pref.getString(activity.taskStartTime, "");
        activity.qqSyncPending = !TextUtils.isEmpty(ret);

        if (!activity.qqSyncPending && activity.uploadState == 1) {
            activity.uploadButton.setVisibility(View.GONE);
        } else {
            activity.uploadButton.setVisibility(View.VISIBLE);
        }

    }
}
