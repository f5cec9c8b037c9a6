package com.valroto.diandianrunning.map;

import com.valroto.diandianrunning.R;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.util.SportUtils;

/**
 * Handles the reply to sendRequest. It then always forwards the stored upload result to
 * taskDetailHandler, so the 10002 or 10007 handling runs after this message.
 */
class GaodeResultHandler extends Handler{

    final SportTaskDetailActivityGaode activity;

    GaodeResultHandler(SportTaskDetailActivityGaode activity){
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        ResponseData result = (ResponseData) msg.obj;

        switch (msg.what) {
        case 256: {
            // The message text must parse as an integer. A value equal to requestId selects one
            // text, any other value selects the other, and both are formatted with the value.
            int time = Integer.parseInt(result.getMessage());

            if (activity.requestId == time) {
                SportUtils.showMessage(activity, activity.getString(
                        R.string.run_km_counted, time));
            } else {
                SportUtils.showMessage(activity,
                        activity.getString(
                        R.string.run_km_partly, time));
            }

            break;
        }

        case 768: {
            Toast.makeText(activity.activity,
                           activity.getString(
                        R.string.run_km_failed),
                           Toast.LENGTH_SHORT).show();

            break;
        }
        }

        // Forward the pending save result to the main handler
        Message message = Message.obtain();
        // responseData and pointCount are set by GaodeSubmitTask before it calls sendRequest.
        // The forward happens even for message codes not matched above.
        message.what = activity.pointCount;
        message.obj = activity.responseData;
        activity.taskDetailHandler.sendMessage(message);
    }

}
