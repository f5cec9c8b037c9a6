/*
 * Runs the action picked in the confirm dialog. The requestCode fixed at construction selects it,
 * and the dialog closes before anything else. Codes 10002 and 10007 check the sport with
 * SportUtils.isValidSport and start a GaodeSubmitTask upload or update, 10006 deletes the task,
 * and 10008 only calls uploadRecord. Work that goes through GaodeSubmitTask reports back through
 * the activity's taskDetailHandler, which also closes the loading dialog shown here.
 */
package com.valroto.diandianrunning.map;

import com.valroto.diandianrunning.R;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valroto.diandianrunning.util.SportUtils;

/**
 * Click handler for the action dialog. requestCode selects the action and uses the same codes as
 * GaodeSubmitTask and TaskDetailHandler.
 */
class GaodeActionClickListener implements View.OnClickListener{

    private final int requestCode;
    
    final SportTaskDetailActivityGaode activity;

    GaodeActionClickListener(SportTaskDetailActivityGaode activity,int requestCode){
        this.activity = activity;
       this.requestCode = requestCode;
    }
    public void onClick(View v) {
        // Dismissing first means a requestCode that matches no case still closes the dialog and
        // does nothing else.
        activity.confirmDialog.dismiss();

        switch (requestCode) {
        case 10002: {
            if (SportUtils.isValidSport(
                    activity.mSportType, activity.speed, activity.sportTime)) {

                // The dialog is shown only if not already up. TaskDetailHandler dismisses it when
                // the upload reply arrives.
                if (activity.loadingDialog != null && !activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.show();
                }

                // The code passed to execute reaches doInBackground as params[0] and picks the
                // upload branch there.
                new GaodeSubmitTask(activity).execute(10002);
            } else {
                Toast.makeText(activity.activity,
                               activity.getString(R.string.sport_invalid),
                               Toast.LENGTH_SHORT).show();
            }

            // This sync runs whether or not the sport passed the validity check above.
            if (activity.qq_need_sync) {
                activity.uploadRecord();
            }

            break;
        }


        case 10006: {
            
            if (activity.loadingDialog != null && !activity.loadingDialog.isShowing()) {
                activity.loadingDialog.show();
            }

            // A positive taskId takes the background path. The local row is deleted by id right
            // away, without waiting for that task's outcome, and the loading dialog stays up.
            if (activity.taskId > 0) {
                activity.startBackgroundTask();
                activity.dbHelper.deleteById(activity.taskId);
            } else {
                // With no positive taskId there is no background step, so the loading dialog just
                // shown is closed at once.
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                // The boolean from deleteByStartTime decides it: true toasts, returns RESULT_OK
                // and finishes, and false only toasts the failure.
                if (activity.dbHelper.deleteByStartTime(activity.taskStartTime)) {
                    Toast.makeText(activity.activity,
                                   activity.getString(R.string.task_deleted),
                                   Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent();
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    Toast.makeText(activity.activity,
                                   activity.getString(R.string.task_delete_failed),
                                   Toast.LENGTH_SHORT).show();
                }
            }

            break;
        }

        case 10007: {
            if (SportUtils.isValidSport(
                    activity.mSportType, activity.speed, activity.sportTime)) {
                if (activity.loadingDialog != null && !activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.show();
                }

                new GaodeSubmitTask(activity).execute(10007);
            } else {
                Toast.makeText(activity.activity,
                               activity.getString(R.string.sport_invalid),
                               Toast.LENGTH_SHORT).show();
            }

            if (activity.qq_need_sync) {
                activity.uploadRecord();
            }

            break;
        }

        case 10008: {
            // No validity check or loading dialog here; only the sync is started.
            activity.uploadRecord();
        }
        }
    }

}
