/*
 * Uploads the current recording off the UI thread and reports each step as a Message to
 * activity.listener. Without a session id it only posts 2. Otherwise it posts 4, reads the point
 * string and media type from the launching intent and the task id from per-user preferences, then
 * calls ApiJsonParser.uploadSportMedia. It stores a link built from the reply in activity.remark
 * and posts 1 with the response code, while ServerException and NetworkException become message 3
 * with arg1 set to 1 or 2.
 */
package com.valroto.diandianrunning;

import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;

class UploadThread extends Thread {
    final UploadActivity activity;

    UploadThread(UploadActivity host) {
        super();
        this.activity = host;
    }

    /* 上传服务器 */
    @Override
    public void run() {
        ResponseData response = new ResponseData();

        try {
            // "".equals(null) is false, so a null id falls through to the second check.
            if ("".equals(activity.app.getSessionId())
                    || activity.app.getSessionId() == null) {
                Message.obtain(activity.listener, 2).sendToTarget();

            } else {
                Message.obtain(activity.listener, 4).sendToTarget();
                // getExtras() must be non-null here; getInt yields 0 when mediaTypeID is absent.
                activity.uploadTitle = activity.getIntent().getExtras().getString("pointStr");
                activity.limit = activity.getIntent().getExtras().getInt("mediaTypeID");
                // Preferences are per user, named sport_state_ plus the uid, and a missing taskID
                // reads as 0.
                SharedPreferences sportStatePreferences = activity.getSharedPreferences("sport_state_" + activity.app.getSportUser().getUid(), 0);
                activity.count = sportStatePreferences.getInt("taskID", 0);
                Log.i("pointString", activity.uploadTitle + "---" + activity.count
                        + "---" + activity.limit);

                String mediaFilePath = "/sdcard/Recording/"
                        + RecordingInfo.file.getName();
                // This holds the text after the last dot: for "/sdcard/Recording/a.mp3" it is
                // "mp3".
                String mediaFileName = mediaFilePath.substring(mediaFilePath
                        .lastIndexOf(".") + 1);

                response = ApiJsonParser.uploadSportMedia(activity.app.getSessionId(),
                        activity.app.getSportUser().getUid(), activity.count,
                        activity.limit, String.valueOf(RecordingInfo.duration),
                        mediaFilePath, mediaFileName, activity.uploadTitle, 0, 0, activity.app.mCurMapType);
                Log.i("uploadSportTaskMedia", "uid = "
                        + activity.app.getSportUser().getUid() + ",taskID = " + activity.count + ",mediaTypeID = " + activity.limit
                        + ",durations = " + RecordingInfo.duration + ",mediaFilePath = " + mediaFilePath
                        + ",mediaFileName = " + mediaFileName + ",pointString = " + activity.uploadTitle + "---"
                        + String.valueOf(1));

                Log.d("upload", response.getCode() + ":" + response.getMessage());
                if (response.getMessage() != null) {
                    String message = response.getMessage();
                    // Only the text after the first colon is kept and appended to the fixed media
                    // prefix; for example, "ok:/v/1.mp3" appends "/v/1.mp3". With no colon, start
                    // is -1 and the whole message is appended.
                    int start = message.indexOf(":");
                    activity.remark = "http://media.example" + message.substring(start + 1);
                }
                Message ret = Message.obtain(activity.listener, 1);
                ret.arg1 = response.getCode();
                ret.sendToTarget();
            }
        } catch (ServerException e) {
            e.printStackTrace();
            Message ret = Message.obtain(activity.listener, 3);
            ret.arg1 = 1;
            ret.sendToTarget();
        } catch (NetworkException e) {
            e.printStackTrace();
            Message ret = Message.obtain(activity.listener, 3);
            ret.arg1 = 2;
            ret.sendToTarget();
        }
    }

}
