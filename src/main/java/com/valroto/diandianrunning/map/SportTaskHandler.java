/*
 * Turns result messages from background work into UI changes on a SportTaskDetailActivity,
 * choosing the branch by msg.what. Depending on the code, msg.obj carries a SportRecord, a
 * ResponseData or nothing. Most branches close the activity's loading dialog and show a toast.
 * Others load a fetched record, save it and toggle the upload button, start a share, or finish the
 * screen with RESULT_OK. The handler reads and writes the activity's fields directly
 * (loadingDialog, loadState, uploadState, qqSyncPending, markerType, uploadButton), so those must
 * be set up before any message is posted.
 */
package com.valroto.diandianrunning.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.api.ResponseData;

import model2.SportRecord;

/**
 * Built with the no-argument Handler constructor, so it runs messages on the looper of the thread
 * that constructs it.
 */
class SportTaskHandler extends Handler {
    final SportTaskDetailActivity activity;

    SportTaskHandler(SportTaskDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 10001:
            Toast.makeText(activity.activity,
                    activity.getString(R.string.server_error),
                    Toast.LENGTH_SHORT).show();
            if (activity.loadingDialog != null
                    && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            break;
        case 10003:
            if (activity.loadingDialog != null
                    && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            // With no activity.activity context, nothing is loaded and no toast is shown; only the
            // dialog above is closed.
            if (activity.activity != null) {
                // msg.obj must be a SportRecord or null here; any other type throws
                // ClassCastException.
                SportRecord sportRecord = (SportRecord) msg.obj;
                if (sportRecord != null) {
                    activity.loadRecord(sportRecord);
                    activity.loadMediaFiles();
                    // loadState 2 marks a record loaded from the server; the upload branches below
                    // call saveRecord only when loadState is 1, so such a record is not saved
                    // again.
                    activity.loadState = 2;
                } else {
                    Toast.makeText(activity.activity,
                            activity.getString(R.string.load_map_data_error),
                            Toast.LENGTH_SHORT).show();
                }
            }

            break;
        case 10002:
            ResponseData data2 = (ResponseData) msg.obj;
            if (activity.loadingDialog != null
                    && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            // Success needs a non-null ResponseData whose code is exactly 1; null or any other
            // code shows the upload error toast.
            if (data2 != null && data2.getCode() == 1) {
                if(activity.loadState==1){
                	activity.saveRecord(); 
                }
                Toast.makeText(activity.activity,
                        activity.getString(R.string.upload_run_record_success),
                        Toast.LENGTH_SHORT).show();
                // The button stays visible while qqSyncPending is true or uploadState is not 1;
                // for example, uploadState 1 with qqSyncPending false hides it.
                if (activity.qqSyncPending || activity.uploadState != 1) {
                    activity.uploadButton.setVisibility(View.VISIBLE);
                } else {
                    activity.uploadButton.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(activity.activity,
                        activity.getString(R.string.upload_run_record_error),
                        Toast.LENGTH_SHORT).show();
            }
            Log.i("上传操作", "上传操作!");
            break;
        // Handled exactly like 10002; only the log tag differs.
        case 10007:
            ResponseData data3 = (ResponseData) msg.obj;
            if (activity.loadingDialog != null
                    && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            if (data3 != null && data3.getCode() == 1) {
            	if(activity.loadState==1){
                	activity.saveRecord(); 
                }
                Toast.makeText(activity.activity,
                        activity.getString(R.string.upload_run_record_success),
                        Toast.LENGTH_SHORT).show();
                if (activity.qqSyncPending || activity.uploadState != 1) {
                    activity.uploadButton.setVisibility(View.VISIBLE);
                } else {
                    activity.uploadButton.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(activity.activity,
                        activity.getString(R.string.upload_run_record_error),
                        Toast.LENGTH_SHORT).show();
            }
            Log.i("更新操作", "更新操作!");
            break;
        case 1209:
            // markerType values 1 to 4 pick the share target; any other value starts no share but
            // still closes the dialog below.
            if (activity.markerType == 1) {
                Log.i("SWeiboBaseActivity", "time2="+System.currentTimeMillis());
                activity.shareToWeibo();
            } else if (activity.markerType == 2) {
                activity.shareToQzone();
            } else if (activity.markerType == 3) {
                activity.shareToWeixin();
            } else if (activity.markerType == 4) {
                activity.shareToFriends();
            }
            if (activity.loadingDialog != null
                    && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            break;
        case 10006:
            ResponseData data4 = (ResponseData) msg.obj;
            if (activity.loadingDialog != null
                    && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            // On success the screen closes with RESULT_OK and an empty Intent, so the caller's
            // onActivityResult sees success without extras.
            if (data4 != null && data4.getCode() == 1) {
                Toast.makeText(activity.activity,
                        activity.getString(R.string.drive_quit_task_success),
                        Toast.LENGTH_SHORT).show();
                Intent myIntent = new Intent();
                activity.setResult(Activity.RESULT_OK, myIntent);
                activity.finish();
            } else {
                Toast.makeText(activity.activity,
                        activity.getString(R.string.drive_quit_task_fail),
                        Toast.LENGTH_SHORT).show();
            }
            break;
        case 10005:
            // When external storage is mounted this only logs and leaves the loading dialog open;
            // otherwise it closes the dialog and reports that there is no SD card.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                Log.i("SWeiboBaseActivity", "mMapView 1");
            } else {
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                }
                Toast.makeText(activity.activity,
                        activity.getString(R.string.no_sdcard), 1000).show();
            }
            break;
        case 10004:
            if (activity.loadingDialog != null
                    && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            Toast.makeText(activity.activity,
                    activity.getString(R.string.network_failed),
                    Toast.LENGTH_SHORT).show();
            break;
        // Unknown codes are ignored.
        default:
            break;
        }
    }
};
