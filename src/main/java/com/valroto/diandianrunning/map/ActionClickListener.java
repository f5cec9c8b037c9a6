/*
 * Handles a button on the task-detail confirmation dialog: it always dismisses
 * activity.confirmDialog, then branches on the action code fixed at construction. Codes 10002 and
 * 10007 validate the sport parameters and start a SubmitTask with the same code. Code 10006
 * deletes the task, either through startBackgroundTask or directly from the local database. Code
 * 10008 only calls uploadRecord. All inputs are read from shared SportTaskDetailActivity fields,
 * so those must be filled before the dialog is shown.
 */
package com.valroto.diandianrunning.map;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.util.SportUtils;

/**
 * 确认对话框按钮点击处理
 *
 *
 */
class ActionClickListener implements OnClickListener {
    final SportTaskDetailActivity activity;
    /**
     * Action code given by the creator; any value other than 10002, 10006, 10007 or 10008 makes a
     * click only close the dialog.
     */
    private final int action;

    ActionClickListener(SportTaskDetailActivity activity,int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before any branch runs, so the default case and a failed validation
        // also leave it dismissed.
        activity.confirmDialog.dismiss();
        switch(action) {
            case 10002:
                // Submission happens only when SportUtils.checkSportParams accepts sportType,
                // speed and sportTime; otherwise a toast is shown and no loading dialog appears.
                if (SportUtils.checkSportParams(activity.sportType,
                        activity.speed, activity.sportTime)) {
                    // Shown only if the dialog exists and is hidden, so a repeated click does not
                    // show it twice.
                    if (activity.loadingDialog != null
                            && !activity.loadingDialog.isShowing()) {
                        activity.loadingDialog.show();
                    }

                    SubmitTask submitTask = new SubmitTask(activity);
                    submitTask.execute(10002);
                } else {
                    Toast.makeText(activity.activity,
                            activity.getString(R.string.smashy_empty_info),
                            Toast.LENGTH_SHORT).show();
                }

                // Runs whether or not validation passed, so a pending sync is uploaded even when
                // the task itself is not submitted.
                if (activity.qqSyncPending) {
                    activity.uploadRecord();
                }

                break;
            case 10006:
                if (activity.loadingDialog != null
                        && !activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.show();
                }
                // With a positive taskId, removal goes through startBackgroundTask and the local
                // row is deleted by id; the loading dialog is left open for later code to close.
                if (activity.taskId > 0) {
                    activity.startBackgroundTask();
                    activity.dbHelper.deleteById(activity.taskId);
                } else {
                    // Without a positive id, the local record is found by its start time, and the
                    // loading dialog is closed here because no background work follows.
                    boolean result = activity.dbHelper
                            .deleteByStartTime(activity.taskStartTime);
                    if (activity.loadingDialog != null
                            && activity.loadingDialog.isShowing()) {
                        activity.loadingDialog.dismiss();
                    }
                    if (result) {
                        Toast.makeText(
                                activity.activity,
                                activity.getString(R.string.delete_task_success),
                                Toast.LENGTH_SHORT).show();
                        Intent data = new Intent();
                        // RESULT_OK with an empty Intent tells the calling page that the task was
                        // removed before this page finishes.
                        activity.setResult(Activity.RESULT_OK, data);
                        activity.finish();

                    } else {
                        Toast.makeText(
                                activity.activity,
                                activity.getString(R.string.delete_task_failed),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 10007:
                if (SportUtils.checkSportParams(activity.sportType,
                        activity.speed, activity.sportTime)) {
                    if (activity.loadingDialog != null
                            && !activity.loadingDialog.isShowing()) {
                        activity.loadingDialog.show();
                    }

                    SubmitTask submitTask = new SubmitTask(activity);
                    // Same flow as the 10002 case, but SubmitTask runs its 10007 branch.
                    submitTask.execute(10007);
                } else {
                    Toast.makeText(activity.activity,
                            activity.getString(R.string.smashy_empty_info),
                            Toast.LENGTH_SHORT).show();
                }

                if (activity.qqSyncPending) {
                    activity.uploadRecord();
                }

                break;
            case 10008:
                // No validation and no loading dialog here; uploadRecord is called directly.
                activity.uploadRecord();
                break;
            default:
                break;
        }
    }
}
