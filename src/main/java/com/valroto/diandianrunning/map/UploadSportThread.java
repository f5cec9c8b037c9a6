/*
 * Creates the sport on the server on a background thread. A code-1 response sets uploadState 1,
 * takes the new remoteTaskId from getExtra and persists it as "taskID" through stateEditor, then
 * sets lastSteps 10002 and calls requestTaskUpload. A null or other response, or a
 * NetworkException, sets uploadState -1 and posts 10002 with the response. A ServerException posts
 * 10001 with no obj.
 */
package com.valroto.diandianrunning.map;

import android.os.Message;
import android.util.Log;
import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;
import com.valroto.diandianrunning.util.CoordinateUtil;

class UploadSportThread extends Thread {

    final SportingMapActivity activity;

    UploadSportThread(SportingMapActivity mapActivity) {
        this.activity = mapActivity;
    }

    @Override
    public void run() {
        Message message = Message.obtain();

        String pointString;

        // Without path points a null string is sent.
        if (activity.pathPoints != null) {
            pointString = CoordinateUtil.toPointString(activity.pathPoints);
        } else {
            pointString = null;
        }

        Log.i("pointString", String.valueOf(pointString));

        ResponseData api = null;

        try {
            // Unlike the update call, this one sends sportSubType and no remote task id, and
            // passes 1 where the update passes app.mCurMapType.
            api = ApiJsonParser.saveSportTaskWithId(
                    activity.taskId,
                    activity.app.getSessionId(),
                    activity.sportType,
                    activity.sportSubType, // 运动子类型
                    activity.deviceType, activity.startTimeText,
                    activity.elapsedSeconds, activity.distanceKm,
                    activity.calories,
                    activity.distanceKm * 3600 / activity.elapsedSeconds,
                    activity.heartRate, pointString,
                    activity.stepCount, 1);

            // This log runs before a success replaces remoteTaskId, so it prints the previous
            // value.
            Log.i("uploadSportTask", "taskID =" + activity.remoteTaskId
                    + ",recLen=" + activity.elapsedSeconds + ",dis ="
                    + activity.distanceKm + ",con=" + activity.calories
                    + ",speed=" + activity.speedKmh + ",stepNum="
                    + activity.stepCount);

            if (api != null && api.getCode() == 1) {
                activity.uploadState = 1;
                // A positive id stored here steers later finish clicks to fetchTaskInfo and
                // discard clicks to submitSportData.
                activity.remoteTaskId = api.getExtra();
                activity.stateEditor.putInt("taskID", activity.remoteTaskId);
                // commit writes synchronously, so "taskID" is saved before requestTaskUpload runs.
                activity.stateEditor.commit();
                Log.i("uploadSportTask", "taskID = " + activity.remoteTaskId);
                activity.userApi = api;

                activity.lastSteps = 10002;
                activity.requestTaskUpload();

            } else {

                activity.uploadState = -1;

                message = Message.obtain();
                message.what = 10002;
                message.obj = api;
                activity.uiHandler.sendMessage(message);

            }
        } catch (ServerException e) {
            e.printStackTrace();
            // The first message is reused, so obj stays null and uploadState is left as it was.
            message.what = 10001;
            activity.uiHandler.sendMessage(message);
        } catch (NetworkException e) {
            e.printStackTrace();
            activity.uploadState = -1;
            message = Message.obtain();
            message.what = 10002;
            message.obj = api;
            activity.uiHandler.sendMessage(message);
        }
    }
}
