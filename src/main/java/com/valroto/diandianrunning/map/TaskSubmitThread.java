/*
 * Deletes the task on the server off the UI thread and posts exactly one message to
 * taskDetailHandler. That message is 10006 with the reply when the call returns, 10001 on
 * ServerException, or 10004 on NetworkException.
 */
package com.valroto.diandianrunning.map;

import android.os.Message;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;

class TaskSubmitThread extends Thread{

    final SportTaskDetailActivityGaode activity;

    TaskSubmitThread(SportTaskDetailActivityGaode activity){
        this.activity = activity;
    }

    public void run() {
        ResponseData result = null;
        Message msg = Message.obtain();

        try {
            result =
            ApiJsonParser.deleteSportsTask(
                activity.sessionId, activity.uid, activity.taskId);
        } catch (ServerException e) {
            e.printStackTrace();
            msg.what = 10001;
            activity.taskDetailHandler.sendMessage(msg);

            return;
        } catch (NetworkException e) {
            e.printStackTrace();
            msg.what = 10004;
            msg.arg1 = 0;
            activity.taskDetailHandler.sendMessage(msg);

            return;
        }

        // A returned reply is posted whatever its code, and TaskDetailHandler checks for code 1
        // before treating the delete as done.
        msg.what = 10006;
        msg.obj = result;
        activity.taskDetailHandler.sendMessage(msg);
    }


}
