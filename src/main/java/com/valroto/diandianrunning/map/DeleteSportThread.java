/*
 * Deletes the remote sport task on a background thread and reports to uiHandler as message 10006
 * with the ResponseData in obj. Server and network exceptions are only printed, so obj stays null
 * on failure; UploadResultHandler's 10006 case only logs a code-1 response.
 */
package com.valroto.diandianrunning.map;

import android.os.Message;
import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;

class DeleteSportThread extends Thread {

    final SportingMapActivity activity;

    DeleteSportThread(SportingMapActivity mapActivity) {
        this.activity = mapActivity;

    }

    @Override
    public void run() {
        Message message = Message.obtain();
        ResponseData mobikeApi = null;
        try {
            mobikeApi = ApiJsonParser.deleteSportsTask(activity.app.getSessionId(),
                    activity.userId, activity.remoteTaskId);
        } catch (ServerException e) {
            e.printStackTrace();
        } catch (NetworkException e1) {
            e1.printStackTrace();
        }

        message.what = 10006;
        message.obj = mobikeApi;

        activity.uiHandler.sendMessage(message);
    }

}
