/*
 * Handles background results on the handler's thread, switched on msg.what. Sport results (10001
 * from either upload thread's ServerException, 10002 from UploadSportThread, 10003 from
 * UpdateSportThread, 10009 from DelayedNotifyThread) save the sport locally with
 * insertSportRecord(true). Failures are toasted, isupload is recorded false and processDialog is
 * closed. 10006 logs a delete result. The media results (10008 photo, 10004 video) reset the video
 * fields, save a media record at uploadLatLng on success and log an analytics event by media type.
 * Codes not listed do nothing.
 */
package com.valroto.diandianrunning.map;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;
import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.api.ResponseData;
import analytics.StatisticsAgent;

class UploadResultHandler extends Handler {

    final SportingMapActivity activity;

    UploadResultHandler(SportingMapActivity mapActivity) {
        this.activity = mapActivity;
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);

        switch (msg.what) {

            // obj is unset here. Unless media is pending the sport is still saved locally, then
            // sportActive is set back to true and a failure toast shown; uploadState is not
            // changed.
            case 10001:

                if (!activity.mediaPending) {
                    // A result above 0 is taken as a saved row; only then is a negative
                    // sportSubType raised to 0, e.g. -1 becomes 0 while 3 stays 3.
                    if (activity.insertSportRecord(true) > 0 && activity.sportSubType < 0) {
                        activity.sportSubType = 0;
                    }
                }

                if (activity.processDialog != null && activity.processDialog.isShowing()) {
                    activity.processDialog.dismiss();
                }

                activity.sportActive = true;

                Toast.makeText(activity.activity,
                        activity.getString(R.string.activity_uploadstate_failed),
                        Toast.LENGTH_SHORT).show();

                break;

            // UploadSportThread posts this after a null or non-1 response, or after a network
            // error, with the response or null in obj.
            case 10002:

                if (!activity.mediaPending) {
                    if (activity.insertSportRecord(true) > 0 && activity.sportSubType < 0) {
                        activity.sportSubType = 0;
                    }
                    // Unlike 10003, confirmSaveSport runs here whether or not the insert succeeded.
                    activity.confirmSaveSport();
                }

                ResponseData uplodMsg = (ResponseData) msg.obj;

                // With no media pending, code 1 toasts success, and a null or other response
                // records isupload false and picks its toast by LoginOption.
                if (uplodMsg != null && uplodMsg.getCode() == 1) {
                    if (!activity.mediaPending) {
                        Toast.makeText(activity.activity,
                                activity.getString(R.string.upload_success),
                                Toast.LENGTH_SHORT).show();
                    }

                    Log.i("上传数据", "上传数据---->" + uplodMsg.getMessage());

                } else {

                    if (!activity.mediaPending) {
                        // 记住数据没有上传成功
                        SharedPreferences.Editor editor = activity.userPrefs.edit();
                        editor.putBoolean("isupload", false);
                        editor.commit();

                        if (activity.app.LoginOption) {
                            Toast.makeText(activity.activity,
                                    activity.getString(R.string.upload_failed), Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            Toast.makeText(activity.activity,
                                    activity.getString(R.string.no_upload_no_network),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // uploadState is set to -1 whatever the result was.
                activity.uploadState = -1;
                // 取消上传对话框
                if (activity.processDialog != null && activity.processDialog.isShowing()) {
                    activity.processDialog.dismiss();
                }

                break;

            // 10003: result from UpdateSportThread. Not gated on mediaPending, and confirmSaveSport
            // runs only after a successful insert.
            case 10003:

                // The insert result decides both the sportSubType fix and confirmSaveSport; a
                // failed insert skips both but still toasts the server result.
                if (activity.insertSportRecord(true) > 0) {
                    if (activity.sportSubType < 0) {
                        activity.sportSubType = 0;
                    }
                    activity.confirmSaveSport();
                }

                ResponseData uplodMsg0 = (ResponseData) msg.obj;

                if (uplodMsg0 != null && uplodMsg0.getCode() == 1) {
                    Toast.makeText(activity.activity,
                            activity.getString(R.string.upload_success),
                            Toast.LENGTH_SHORT).show();
                    Log.i("上传数据", "上传数据---->" + uplodMsg0.getMessage());
                } else {
                    // 记住数据没有上传成功
                    SharedPreferences.Editor editor = activity.userPrefs.edit();
                    editor.putBoolean("isupload", false);
                    editor.commit();

                    if (activity.app.LoginOption) {
                        Toast.makeText(activity.activity,
                                activity.getString(R.string.upload_failed), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(activity.activity,
                                activity.getString(R.string.no_upload_no_network),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                // As in 10002, uploadState ends at -1 and the dialog is closed in either outcome.
                activity.uploadState = -1;
                // 取消上传对话框
                if (activity.processDialog != null && activity.processDialog.isShowing()) {
                    activity.processDialog.dismiss();
                }

                break;

            // Saves the sport locally and opens task detail, with no toast and no dialog change.
            case 10009:
                if (activity.insertSportRecord(true) > 0 && activity.sportSubType < 0) {
                    activity.sportSubType = 0;
                }
                activity.openTaskDetail();
                break;

            // Only a code-1 delete is logged; any other result is silent.
            case 10006:
                ResponseData updMsg = (ResponseData) msg.obj;
                if (updMsg != null && updMsg.getCode() == 1) {
                    Log.i("UPLOAD_DELETE", "删除成功！" + updMsg.getMessage());
                }

                break;

            // Video fields and sportMode are reset first, and sportMode -1 is written as "isback"
            // into the per-user upload_state_ file before obj is read, so it is stored whatever
            // the upload result.
            case 10008:

                activity.videoDuration = 0;

                activity.videoWidth = 0;

                activity.videoHeight = 0;

                activity.sportMode = -1;

                SharedPreferences sportprfs = activity.activity.getSharedPreferences(
                        "upload_state_" + activity.userId, Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = sportprfs.edit();
                editor.putInt("isback", activity.sportMode);
                editor.commit();

                // UploadMediaFileThread always sends a Boolean, so the unboxing in the if has a
                // value to read.
                Boolean isUpload = (Boolean) msg.obj;

                if (isUpload) {

                    Log.i("UPLOAD_MEDIA",
                            isUpload.toString() + ", isMedia=" + activity.mediaPending);

                    SportingMapActivity.saveMediaRecord(activity,
                            activity.uploadLatLng, activity.mediaType);

                    Toast.makeText(activity.activity,
                            activity.getString(R.string.upload_success), Toast.LENGTH_SHORT)
                            .show();

                    // mediaType 1 logs "photo" and 2 logs "voice"; any other type is saved and
                    // toasted but logs no event.
                    if (activity.mediaType == 1) {
                        StatisticsAgent.PageTracker.onEvent(activity.activity,
                                "uploadmedia",
                                "photo");
                    } else if (activity.mediaType == 2) {
                        StatisticsAgent.PageTracker.onEvent(activity.activity,
                                "uploadmedia",
                                "voice");
                    }
                } else {
                    Toast.makeText(activity.activity,
                            activity.getString(R.string.upload_failed), Toast.LENGTH_SHORT).show();
                }

                // 取消上传对话框
                if (activity.processDialog != null && activity.processDialog.isShowing()) {
                    activity.processDialog.dismiss();
                }

                break;
            // Unlike 10008, sportMode and the "isback" preference are left as they are here.
            case 10004:
                activity.videoDuration = 0;

                activity.videoWidth = 0;

                activity.videoHeight = 0;

                ResponseData upApi = (ResponseData) msg.obj;

                // Three outcomes: null obj gives the upload-state failure toast, code 1 saves the
                // media record and logs "video", and any other code gives the plain failure toast.
                if (upApi != null) {

                    Log.i("UPLOAD_MEDIA",
                            upApi.toString() + ", isMedia=" + activity.mediaPending);

                    if (upApi.getCode() == 1) {

                        // getExtra is read into mediaID and used only for the log.
                        int mediaID = upApi.getExtra();

                        SportingMapActivity.saveMediaRecord(activity,
                                activity.uploadLatLng, activity.mediaType);

                        Toast.makeText(activity.activity,
                                activity.getString(R.string.upload_success), Toast.LENGTH_SHORT)
                                .show();

                        Log.i("UPLOAD_MEDIA", "mediaID =" + mediaID);

                        StatisticsAgent.PageTracker.onEvent(activity.activity,
                                "uploadmedia",
                                "video");

                    } else {
                        Toast.makeText(activity.activity,
                                activity.getString(R.string.upload_failed), Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    Toast.makeText(activity.activity,
                            activity.getString(R.string.activity_uploadstate_failed),
                            Toast.LENGTH_SHORT).show();
                }

                // 取消上传对话框
                if (activity.processDialog != null && activity.processDialog.isShowing()) {
                    activity.processDialog.dismiss();
                }

                break;
        }
    }
}
