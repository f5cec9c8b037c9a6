/*
 * Uploads a video (videoPath, videoName, duration and size) for the current server task with the
 * last known position, on a background thread. It then posts 10004 with the ResponseData or null.
 * Exceptions are only printed; UploadResultHandler's 10004 case resets the video fields and checks
 * for code 1.
 */
package com.valroto.diandianrunning.map;

import android.os.Message;
import android.util.Log;
import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;
import com.valroto.diandianrunning.util.CoordinateUtil;

class UploadMediaInfoThread extends Thread {

    final SportingMapActivity activity;

    UploadMediaInfoThread(SportingMapActivity mapActivity) {
        this.activity = mapActivity;
    }

    @Override
    public void run() {

        Message message = Message.obtain();

        // The position is copied into uploadLatLng, which the 10004 handler uses when saving the
        // media record.
        activity.uploadLatLng = activity.lastLatLng;
        String pointString = CoordinateUtil.toPointString(activity.uploadLatLng);

        ResponseData api = null;

        try {
            api = ApiJsonParser.uploadSportMedia(activity.app.getSessionId(),
                    activity.userId, activity.remoteTaskId, activity.mediaType,
                    String.valueOf(activity.videoDuration), activity.videoPath,
                    activity.videoName, pointString, activity.videoWidth,
                    activity.videoHeight, activity.app.mCurMapType);

            Log.i("uploadSportTaskMedia",
                    activity.app.getSessionId() + activity.userId
                            + activity.remoteTaskId + activity.mediaType
                            + activity.videoPath + activity.videoName
                            + pointString + ",时长：" + activity.videoDuration
                            + "----" + activity.videoWidth
                            + activity.videoHeight);

        } catch (ServerException e) {
            e.printStackTrace();
        } catch (NetworkException e1) {
            e1.printStackTrace();
        }

        // obj is null after a server or network exception, which the handler reports with the
        // upload-state failure toast.
        message.what = 10004;
        message.obj = api;
        activity.uiHandler.sendMessage(message);
    }
}
