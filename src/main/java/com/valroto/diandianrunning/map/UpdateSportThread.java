/*
 * Sends the finished sport for an existing server task (remoteTaskId) on a background thread. On a
 * code-1 response it sets uploadState 1, stores the response, sets lastSteps to 10003 and calls
 * requestTaskUpload instead of posting to uiHandler. A null or other response, or a
 * NetworkException, sets uploadState -1 and posts 10003 with the response. A ServerException posts
 * 10001 with no obj and leaves uploadState unchanged.
 */
package com.valroto.diandianrunning.map;

import android.os.Message;
import android.util.Log;
import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;
import com.valroto.diandianrunning.util.CoordinateUtil;

class UpdateSportThread extends Thread {

    final SportingMapActivity activity;

    UpdateSportThread(SportingMapActivity mapActivity) {
        this.activity = mapActivity;
    }

    @Override
    public void run() {
        Message message = Message.obtain();

        String pointString;
        // Without path points a null string is sent, and it is logged as "null".
        if (activity.pathPoints != null) {
            pointString = CoordinateUtil.toPointString(activity.pathPoints);
        } else {
            pointString = null;

        }
        Log.i("pointString", String.valueOf(pointString));

        ResponseData api = null;

        try {

            // The speed argument is distanceKm * 3600 / elapsedSeconds in km/h, computed here;
            // speedKmh is only logged.
            api = ApiJsonParser.saveSportTask(activity.remoteTaskId, activity.taskId,
                    activity.app.getSessionId(), activity.sportType,
                    activity.deviceType, activity.startTimeText,
                    activity.elapsedSeconds, activity.distanceKm,
                    activity.calories, activity.distanceKm * 3600
                            / activity.elapsedSeconds, activity.heartRate,
                    pointString, activity.stepCount,
                    activity.app.mCurMapType);

            Log.i("SportingMapActivity.updateSportTask",
                    "taskID =" + activity.remoteTaskId + ",recLen="
                            + activity.elapsedSeconds + ",dis ="
                            + activity.distanceKm + ",con=" + activity.calories
                            + ",speed=" + activity.speedKmh + ",stepNum="
                            + activity.stepCount);

            if (api != null && api.getCode() == 1) {
                activity.uploadState = 1;

                activity.userApi = api;
                // lastSteps records 10003, the code that the failure path would have posted
                // instead.
                activity.lastSteps = 10003;
                activity.requestTaskUpload();

            } else {

                activity.uploadState = -1;

                // A fresh Message is obtained for the failure post, and the one from the start is
                // left unsent.
                message = Message.obtain();
                message.what = 10003;
                message.obj = api;
                activity.uiHandler.sendMessage(message);
            }

            Log.i("SportingMapActivity.updateSportTask",
                    "isUpload:" + activity.uploadState);

        } catch (ServerException e) {
            e.printStackTrace();
            // The first message is reused, so case 10001 gets no response object.
            message.what = 10001;
            activity.uiHandler.sendMessage(message);
        } catch (NetworkException e) {
            e.printStackTrace();
            activity.uploadState = -1;
            message = Message.obtain();
            message.what = 10003;
            message.obj = api;
            activity.uiHandler.sendMessage(message);
        }
    }
}
