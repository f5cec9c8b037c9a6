/*
 * Performs the task-detail server calls off the UI thread and reports every outcome as a message
 * to the activity's taskDetailHandler. The upload and update branches share one flow. A reply with
 * code 1 stores isUpload, taskId, requestId, responseData and pointCount on the activity and calls
 * sendRequest, and GaodeResultHandler later forwards responseData with pointCount as the message
 * code. A failed code or a NetworkException posts the status code itself, and a ServerException
 * posts 10001. The fetch branch posts the record as 10003.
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

/**
 * params[0] is the status code: 10002 uploads a new task, 10007 updates an existing one, and 10003
 * fetches the latest info. Results reach the UI only through taskDetailHandler, so onPostExecute does
 * nothing.
 */
class GaodeSubmitTask extends AsyncTask {
    
    final SportTaskDetailActivityGaode activity;

    GaodeSubmitTask(SportTaskDetailActivityGaode activity){
        this.activity = activity;
    }
    @Override
    protected void onPostExecute(Object result) {
    }

    @Override
    protected Object doInBackground(Object... params) {
        ResponseData result = null;
        // This Message serves the early return and the ServerException paths. The other paths
        // obtain a fresh one.
        Message msg = Message.obtain();

        // Called with no arguments, the task reports 10004, which TaskDetailHandler shows as a
        // network failure.
        if (params == null) {
            msg.what = 10004;
            activity.taskDetailHandler.sendMessage(msg);

            return null;
        }

        // Unboxing the first argument means it must be an Integer. Any other status value falls
        // through every branch and posts nothing.
        int status = (Integer) params[0];

        if (status == 10002) {
            try {
                result = ApiJsonParser.saveSportTaskWithId(0,
                        activity.sessionId,
                        activity.mSportType,
                        activity.swimType,
                        activity.deviceType,
                        activity.startTime,
                        activity.sportTime,
                        activity.distance,
                        activity.calories,
                        activity.speed,
                        activity.heart_rate,
                        activity.strLatLng,
                        activity.stepCount,
                        activity.mapType);

                // On success no reply is sent from here. The result is stored on the activity, and
                // GaodeResultHandler forwards it after sendRequest completes.
                if (result.getCode() == 1) {
                    activity.isUpload = 1;
                    // taskId is replaced by the reply's extra value, and later update, fetch and
                    // delete calls use it.
                    activity.taskId = result.getExtra();
                    // A distance below 1 gives 1 when above 0.5 and 0 otherwise; from 1 up it is
                    // floored. So 0.7 gives 1, 0.3 gives 0 and 3.9 gives 3. GaodeResultHandler
                    // compares this with the number in its reply to choose its message.
                    activity.requestId = (activity.distance < 1) ? ((activity.distance > 0.5)
                            ? 1 : 0) : (int) Math.floor(activity.distance);
                    activity.responseData = result;
                    // pointCount becomes the what of the forwarded message, so it must equal this
                    // branch's status for TaskDetailHandler to pick the matching case.
                    activity.pointCount = 10002;
                    activity.sendRequest();
                } else {
                    // A reply code other than 1 marks the upload failed. TaskDetailHandler then
                    // shows upload_error.
                    activity.isUpload = -1;
                    msg = Message.obtain();
                    msg.what = 10002;
                    msg.obj = result;
                    activity.taskDetailHandler.sendMessage(msg);
                }
            } catch (ServerException e1) {
                e1.printStackTrace();

                // Unlike the network path, a server error leaves isUpload unchanged.
                msg.what = 10001;
                activity.taskDetailHandler.sendMessage(msg);
            } catch (NetworkException e1) {
                e1.printStackTrace();
                activity.isUpload = -1;
                msg = Message.obtain();
                msg.what = 10002;
                // result is still null here because the call threw before assigning it, so
                // TaskDetailHandler takes its upload_error branch.
                msg.obj = result;
                activity.taskDetailHandler.sendMessage(msg);
            }
        } else if (status == 10007) {
            try {
                // The update passes the stored taskId first and 0 second, and sends no swimType,
                // unlike the upload call.
                result = ApiJsonParser.saveSportTask(activity.taskId,
                        0,
                        activity.sessionId,
                        activity.mSportType,
                        activity.deviceType,
                        activity.startTime,
                        activity.sportTime,
                        activity.distance,
                        activity.calories,
                        activity.speed,
                        activity.heart_rate,
                        activity.strLatLng,
                        activity.stepCount,
                        activity.mapType);

                if (result.getCode() == 1) {
                    activity.isUpload = 1;
                    activity.taskId = result.getExtra();
                    activity.requestId = (activity.distance < 1) ? ((activity.distance > 0.5)
                            ? 1 : 0) : (int) Math.floor(activity.distance);
                    activity.responseData = result;
                    activity.pointCount = 10007;
                    activity.sendRequest();
                } else {
                    activity.isUpload = -1;
                    msg = Message.obtain();
                    msg.what = 10007;
                    msg.obj = result;
                    activity.taskDetailHandler.sendMessage(msg);
                }
            } catch (ServerException e1) {
                e1.printStackTrace();

                msg.what = 10001;
                activity.taskDetailHandler.sendMessage(msg);
            } catch (NetworkException e1) {
                e1.printStackTrace();
                activity.isUpload = -1;
                msg = Message.obtain();
                msg.what = 10007;
                msg.obj = result;
                activity.taskDetailHandler.sendMessage(msg);
            }
        } else if (status == 10003) {
            try {
                    // A null record is still posted, and TaskDetailHandler shows a toast for it. A
                    // NetworkException here posts 10004.
                    SportRecord sportsResult = ApiJsonParser.getLatestSportsInfo(
                        activity.sessionId,
                        activity.uid,
                        activity.taskId);
                    Log.i("UPLOAD_REQUEST",activity.sessionId+"---"+activity.uid+"----"+activity.taskId);
                msg.what = 10003;
                msg.obj = sportsResult;
                activity.taskDetailHandler.sendMessage(msg);
            } catch (ServerException e) {
                msg.what = 10001;
                activity.taskDetailHandler.sendMessage(msg);
                e.printStackTrace();
            } catch (NetworkException e1) {
                e1.printStackTrace();
                // A fetch that fails on the network is reported as 10004, not as the status code.
                msg.what = 10004;
                activity.taskDetailHandler.sendMessage(msg);
            }
        }

        // The return value is ignored; onPostExecute does nothing with it.
        return null;
    }


}
