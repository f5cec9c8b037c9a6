/*
 * Runs the task detail screen's UI work for messages posted by GaodeSubmitTask,
 * GaodeResultHandler, TaskSubmitThread and the snapshot flow. Most branches first close
 * loadingDialog, then toast the outcome. A successful upload or update may call saveRecord and
 * sets the commit button by the isUpload and qq_need_sync rule. A delete reply finishes the screen
 * with RESULT_OK, and 10003 draws the fetched record. Code 10005 starts a map capture when storage
 * is mounted, and 1209 follows once the capture is done.
 */
package com.valroto.diandianrunning.map;

import com.valroto.diandianrunning.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.valroto.diandianrunning.api.ResponseData;
import model2.SportRecord;

class TaskDetailHandler extends Handler{

    final SportTaskDetailActivityGaode activity;

    TaskDetailHandler(SportTaskDetailActivityGaode activity)
    {
        this.activity = activity;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);

        switch (message.what) {
            
            // 1209 arrives once the map capture is done. A markerType outside 1 to 4 starts no
            // share and only dismisses the dialog.
            case 1209: {

                // Run the share action that was chosen before the map was captured
                switch (activity.markerType) {
                case 1:
                    Log.i("SWeiboBaseActivity", "time2=" + System.currentTimeMillis());
                    activity.shareToWeibo();
                    break;

                case 2:
                    activity.shareToQzone();
                    break;

                case 3:
                    activity.shareToWeixin();
                    break;

                case 4:
                    activity.shareToFriends();
                    break;

                default:
                    break;
                }

                // The loading dialog closes only after the chosen share call has returned.
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                } 
                
                break;
            }

            case 10001: {
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }

                Toast.makeText(activity.activity, activity.getString(R.string.server_error), Toast.LENGTH_SHORT)
                     .show();

                break;
            }

            case 10002: {
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }

                // obj is null when the upload failed on the network, and GaodeSubmitTask sets no
                // record in that case.
                ResponseData result = (ResponseData) message.obj;

                if (result != null && result.getCode() == 1) {
                    // saveRecord runs only while syncCount is 1. Case 10003 sets syncCount to
                    // 2, after which it no longer runs.
                    if (activity.syncCount == 1) {
                        activity.saveRecord();
                    }

                    Toast.makeText(activity.activity, activity.getString(R.string.uploaded), Toast.LENGTH_SHORT)
                         .show();

                    // The button is hidden only when the upload succeeded and qq_need_sync is
                    // false. SportStatusCallback.onDone applies the same rule, so change both
                    // together.
                    if (!activity.qq_need_sync && activity.isUpload == 1) {
                        activity.commitBtn.setVisibility(View.GONE);
                    } else {
                        activity.commitBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Reached for a null result or any reply code other than 1.
                    Toast.makeText(activity.activity, activity.getString(R.string.upload_error), Toast.LENGTH_SHORT).show();
                }

                Log.i("上传操作", "上传操作!");

                break;
            }

            // Same steps as 10002 apart from the log text; keep the two branches in step.
            case 10007: {
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }

                ResponseData result = (ResponseData) message.obj;

                if (result != null && result.getCode() == 1) {
                    if (activity.syncCount == 1) {
                        activity.saveRecord();
                    }

                    Toast.makeText(activity.activity, activity.getString(R.string.uploaded), Toast.LENGTH_SHORT).show();

                    if (!activity.qq_need_sync && activity.isUpload == 1) {
                        activity.commitBtn.setVisibility(View.GONE);
                    } else {
                        activity.commitBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(activity.activity, activity.getString(R.string.upload_error), Toast.LENGTH_SHORT).show();
                }

                Log.i("更新操作", "更新操作!");

                break;
            }

            // Code 10006 carries the server delete reply. Success returns RESULT_OK and finishes,
            // as the local delete path in GaodeActionClickListener does.
            case 10006: {
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }

                ResponseData result = (ResponseData) message.obj;

                if (result != null && result.getCode() == 1) {
                    Toast.makeText(activity.activity, activity.getString(R.string.task_deleted), Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent();
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    Toast.makeText(activity.activity, activity.getString(R.string.task_delete_failed), Toast.LENGTH_SHORT).show();
                }
                
                break;
            }

            // Code 10004 comes from a GaodeSubmitTask run without arguments, a failed fetch, or a
            // delete that failed on the network.
            case 10004: {

                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }

                Toast.makeText(activity.activity, activity.getString(R.string.network_failed), Toast.LENGTH_SHORT).show();

                break;
            }

            // The record is drawn only while activity is set. syncCount becomes 2 only when a
            // record arrives; a null record shows a toast instead.
            case 10003: {

                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }

                // No record is drawn and no toast is shown while activity.activity is null, and
                // syncCount is left unchanged.
                if (activity.activity != null) {
                    SportRecord record = (SportRecord) message.obj;

                    if (record != null) {
                        activity.queryLocalRecord(record);
                        activity.loadMediaFiles();
                        activity.syncCount = 2;
                    } else {
                        Toast.makeText(activity.activity, activity.getString(R.string.record_load_failed), Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            }

            case 10005: {

                // "mounted" is the value of Environment.MEDIA_MOUNTED, so the capture runs only
                // when external storage is writable.
                if (Environment.getExternalStorageState().equals("mounted")) {
                    Log.i("SWeiboBaseActivity", "mMapView 1");
                    activity.takeSnapshot();
                } else {
                    // When storage is missing the dialog is dismissed without the isShowing check
                    // the other branches use.
                    if (activity.loadingDialog != null) {
                        activity.loadingDialog.dismiss();
                    }

                    Toast.makeText(activity.activity, activity.getString(R.string.no_storage), 1000).show();
                }

                break;
            }
        }
    }
}
