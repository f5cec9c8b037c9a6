package com.valroto.diandianrunning.map;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.util.SportUtils;

class ResultToastHandler extends Handler {
	final SportingMapActivityGaode activity;
	ResultToastHandler(SportingMapActivityGaode sportingmapactivitygaode) {
		super();
		this.activity = sportingmapactivitygaode;
	}
	public void handleMessage(Message message) {
		// The cast happens before the switch, so an obj of any other type throws here for every
		// code.
		ResponseData status = (ResponseData)message.obj;
		switch (message.what) {
			case 256: // result recorded
				// The message must hold the activity id as decimal text. Non-numeric text throws
				// NumberFormatException, and a null status throws NullPointerException.
				int resultActivityId = Integer.parseInt(status.getMessage());
				// A result matching the current coins is announced as a new best; any other
				// id as recorded.
				if (activity.coins == resultActivityId) {
					SportUtils.showMessage(activity, activity.getString(R.string.toast_activity_new_best_result, resultActivityId));
				} else {
					SportUtils.showMessage(activity, activity.getString(R.string.toast_activity_result_recorded, resultActivityId));
				}
				break;
	
			case 768: // recording the result failed
				Toast.makeText(activity.context, activity.getString(R.string.toast_activity_result_failed), Toast.LENGTH_SHORT).show();
				break;
		}
		// pass on the message that was queued behind this result
		Message nextMessage = Message.obtain();
		// This runs for every code. resultStatus and lastResponse are read but not cleared,
		// so they must be set before each result arrives.
		nextMessage.what = activity.resultStatus;
		nextMessage.obj = activity.lastResponse;
		activity.uiHandler.sendMessage(nextMessage);
	}
}
