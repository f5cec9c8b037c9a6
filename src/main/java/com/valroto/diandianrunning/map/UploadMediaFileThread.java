/*
 * Uploads the photo at photoPath for the current server task on a background thread, tagged with
 * the last known position. It then posts message 10008 whose obj is a Boolean: true when a
 * response came back, false when an exception left it null.
 */
package com.valroto.diandianrunning.map;

import android.os.Message;
import android.util.Log;
import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;
import com.valroto.diandianrunning.util.CoordinateUtil;

class UploadMediaFileThread extends Thread {
    final SportingMapActivity activity;

    UploadMediaFileThread(SportingMapActivity mapActivity) {
        this.activity = mapActivity;
    }

    @Override
    public void run() {
        Message message = Message.obtain();

        // uploadLatLng is copied from lastLatLng so the 10008 handler saves the media record at
        // the point that was sent.
        activity.uploadLatLng = activity.lastLatLng;
        String pointString = CoordinateUtil.toPointString(activity.uploadLatLng);

        ResponseData api = null;

        try {
            // The name is everything after the last '/', e.g. "/sdcard/a/p.jpg" gives "p.jpg";
            // with no slash lastIndexOf is -1 and the whole path is kept.
            String mediaFileName = activity.photoPath
                    .substring(activity.photoPath.lastIndexOf("/") + 1);
            // The duration argument is the string "1" and width and height are 0, where the video
            // upload sends real values.
            api = ApiJsonParser.uploadSportMedia(activity.app.getSessionId(),
                    activity.app.getSportUser().getUid(), activity.remoteTaskId,
                    activity.mediaType, String.valueOf(1), activity.photoPath,
                    mediaFileName, pointString, 0, 0,
                    activity.app.mCurMapType);

            Log.i("uploadSportTaskMedia", "sessionId = "
                    + activity.app.getSessionId() + ",uid = "
                    + activity.app.getSportUser().getUid() + ",taskID = "
                    + activity.remoteTaskId + ",mediaTypeID = "
                    + activity.mediaType + ",mediaFilePath = "
                    + activity.photoPath + ",mediaFileName = " + mediaFileName
                    + ",pointString = " + pointString + "---" + String.valueOf(1));

        } catch (ServerException e) {
            e.printStackTrace();
        } catch (NetworkException e1) {
            e1.printStackTrace();
        }

        message.what = 10008;
        // Success is judged only by a non-null response, not by its code, so a response with any
        // code still yields true.
        message.obj = api != null ? true : false;
        activity.uiHandler.sendMessage(message);
    }
}
