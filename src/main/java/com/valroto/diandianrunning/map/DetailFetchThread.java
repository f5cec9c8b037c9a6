/*
 * Background thread that asks the server to delete the current task through
 * ApiJsonParser.deleteSportsTask, using the activity's sessionId, uid and taskId. It posts exactly
 * one message to activity.dataHandler: 10001 on a ServerException, 10004 with arg1 0 on a
 * NetworkException, or 10006 carrying the ResponseData in obj.
 */
package com.valroto.diandianrunning.map;

import android.os.Message;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;

/**
 * 工作线程，调用接口并把结果发送给页面的Handler
 *
 *
 */
class DetailFetchThread extends Thread {

    final SportTaskDetailActivity activity;

    DetailFetchThread(SportTaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = Message.obtain();
        ResponseData responseData = null;
        try {
            responseData = ApiJsonParser.deleteSportsTask(activity.sessionId,
                    activity.uid, activity.taskId);
        } catch (ServerException e) {
            e.printStackTrace();
            message.what = 10001;
            activity.dataHandler.sendMessage(message);
            // Returning here keeps the 10006 success message below from also being sent.
            return;
        } catch (NetworkException e) {
            e.printStackTrace();
            message.what = 10004;
            message.arg1 = 0;
            activity.dataHandler.sendMessage(message);
            return;
        }

        message.what = 10006;
        message.obj = responseData;
        activity.dataHandler.sendMessage(message);

    }
}
