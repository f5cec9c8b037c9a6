/*
 * Handler that reports the result of a sync step to the user and then always passes the saved
 * submit result on to dataHandler. Code 256 compares the point count in the response message with
 * activity.syncCount. Code 768 shows a failure toast, and other codes show nothing.
 */
package com.valroto.diandianrunning.map;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.util.SportUtils;

class ResultHandler extends Handler {
    final SportTaskDetailActivity activity;
    ResultHandler(SportTaskDetailActivity activity) {
        this.activity=activity;
    }

    // Handler接收到msg后执行
    @Override
    public void handleMessage(Message msg) {
        // Cast before the switch, but only code 256 reads it, so other codes may carry any obj.
        ResponseData responseData = (ResponseData) msg.obj;
        switch (msg.what) {
            case 256:
                // The response message must be a decimal integer or parseInt throws
                // NumberFormatException. With syncCount 3, a message of "3" shows the success text
                // with 3, and "2" shows the partial-failure text with 2.
                int point = Integer.parseInt(responseData.getMessage());
                if (activity.syncCount == point) {
                    SportUtils
                            .showMessage(
                                    activity,
                                    activity.getString(R.string.sync_ok_point,
                                            point));
                } else {
                    SportUtils.showMessage(
                            activity,
                            activity.getString(
                                    R.string.sync_share_failed_point, point));
                }
                break;
            case 768:
                Toast.makeText(activity.activity,
                        activity.getString(R.string.sync_share_failed),
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

        // Runs for every message, including unknown codes. It forwards pointCount (10002 or 10007)
        // as what and api as obj to dataHandler.
        Message message = Message.obtain();
        message.what = activity.pointCount;
        message.obj = activity.api;

        activity.dataHandler.sendMessage(message);
    }
}
