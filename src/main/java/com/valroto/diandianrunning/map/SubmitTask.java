/*
 * AsyncTask that runs the server calls for submitting a task, chosen by the first argument. Code
 * 10002 saves through saveSportTaskWithId, 10007 saves through saveSportTask starting from the
 * current taskId, and 10003 loads the latest sport info. Failures and the 10003 result are posted
 * to activity.dataHandler. A successful save instead stores its outcome on the activity and calls
 * syncSportData, leaving ResultHandler to forward it. onPostExecute is empty, so the returned null
 * is unused.
 */
package com.valroto.diandianrunning.map;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;

import model2.SportRecord;

class SubmitTask extends AsyncTask<Object, Object, Object> {
    final SportTaskDetailActivity activity;

    SubmitTask(SportTaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        Message message = Message.obtain();
        // A null argument array sends 10004; an argument code other than the three handled ones
        // sends nothing.
        if (params == null) {
            message.what = 10004;
            activity.dataHandler.sendMessage(message);
        } else if ((Integer) (params[0]) == 10002) {
            ResponseData responseData = null;
            try {
                // Takes 0 as the first argument plus swimType, while the 10007 call passes taskId
                // and 0 and no swimType.
                responseData = ApiJsonParser.saveSportTaskWithId(0,
                        activity.sessionId, activity.sportType, activity.swimType,activity.sportDevice,
                        activity.recordStartTime, activity.sportTime,
                        activity.distance, activity.calories, activity.speed,
                        activity.heartRate, activity.latLngString,
                        activity.stepCount, activity.mapType);
                // On success nothing is sent from here. taskId, syncCount, api and
                // pointCount are left on the activity for ResultHandler to forward later.
                if (responseData.getCode() == 1) {
                    // uploadState 1 marks a saved task; UploadStateListener hides the upload
                    // button only in this state and only when no sync is pending.
                    activity.uploadState = 1;
                    activity.taskId = responseData.getExtra();
                    // syncCount is the distance floored, except below 1, where a value above 0.5
                    // counts as 1 and 0.5 or less as 0. So 0.7 gives 1, 0.5 gives 0 and 3.9 gives
                    // 3.
                    activity.syncCount = activity.distance < 1 ? activity.distance > 0.5 ? 1
                            : 0 : (int) Math.floor(activity.distance);
                    activity.api = responseData;
                    // Tells ResultHandler which code to forward, matching the branch that saved.
                    activity.pointCount = 10002;
                    activity.syncSportData();
                } else {
                    // A non-success code sends 10002 with the response as obj.
                    activity.uploadState = -1;
                    message = Message.obtain();
                    message.what = 10002;
                    message.obj = responseData;
                    activity.dataHandler.sendMessage(message);
                }

            } catch (ServerException e) {
                e.printStackTrace();
                // A ServerException sends 10001 without obj and leaves uploadState as it was,
                // unlike a NetworkException.
                message.what = 10001;
                activity.dataHandler.sendMessage(message);
            } catch (NetworkException e) {
                e.printStackTrace();
                activity.uploadState = -1;
                // A fresh Message is used; obj stays null because the save call threw before
                // returning.
                message = Message.obtain();
                message.what = 10002;
                message.obj = responseData;
                activity.dataHandler.sendMessage(message);
            }
        } else if ((Integer) params[0] == 10003) {
            try {
                SportRecord sportRecord = ApiJsonParser
                        .getLatestSportsInfo(activity.sessionId,
                                activity.uid, activity.taskId);
                Log.i("UPLOAD_REQUEST", activity.sessionId + "---"
                        + activity.uid + "----" + activity.taskId);
                // Reached only after the call returns. Both exception types map to 10001, so the
                // caller cannot tell them apart.
                message.what = 10003;
                message.obj = sportRecord;
                activity.dataHandler.sendMessage(message);
            } catch (ServerException e) {
                message.what = 10001;
                activity.dataHandler.sendMessage(message);
                e.printStackTrace();
            } catch (NetworkException e) {
                e.printStackTrace();
                message.what = 10001;
                activity.dataHandler.sendMessage(message);
            }

        } else if ((Integer) params[0] == 10007) {
            ResponseData responseData = null;
            try {
                // Same success and failure handling as the 10002 branch, but failures are reported
                // as 10007 and pointCount is set to 10007.
                responseData = ApiJsonParser.saveSportTask(activity.taskId, 0,
                        activity.sessionId, activity.sportType,activity.sportDevice,
                        activity.recordStartTime, activity.sportTime,
                        activity.distance, activity.calories, activity.speed,
                        activity.heartRate, activity.latLngString,
                        activity.stepCount, activity.mapType);
                if (responseData.getCode() == 1) {
                    activity.uploadState = 1;
                    activity.taskId = responseData.getExtra();
                    activity.syncCount = activity.distance < 1 ? activity.distance > 0.5 ? 1
                            : 0 : (int) Math.floor(activity.distance);
                    activity.api = responseData;
                    activity.pointCount = 10007;
                    activity.syncSportData();
                } else {
                    activity.uploadState = -1;
                    message = Message.obtain();
                    message.what = 10007;
                    message.obj = responseData;
                    activity.dataHandler.sendMessage(message);
                }

            } catch (ServerException e) {
                e.printStackTrace();
                message.what = 10001;
                activity.dataHandler.sendMessage(message);
            } catch (NetworkException e) {
                e.printStackTrace();
                activity.uploadState = -1;
                message = Message.obtain();
                message.what = 10007;
                message.obj = responseData;
                activity.dataHandler.sendMessage(message);
            }
        }
        return null;
    }

    /**
     * Left empty; every result is posted from doInBackground instead.
     */
    @Override
    protected void onPostExecute(Object result) {

    }
}
