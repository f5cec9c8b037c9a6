/*
 * Shows the outcome of a remote publish. It then always forwards a message to uiHandler whose what
 * is lastSteps and whose obj is userApi, even for codes it does not recognise.
 */
package com.valroto.diandianrunning.map;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.util.SportUtils;

class UploadResultHandler2 extends Handler {

	final SportingMapActivity activity;
	
	UploadResultHandler2(SportingMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		int status = msg.what;
    	ResponseData response = (ResponseData)msg.obj;
    	switch(status) {
	    	case 256:
	    		// For 256, the reply's message must hold the task id as digits. Matching
	    		// pendingTaskId picks the single-task text; any other id picks the many-tasks
	    		// text.
	    		int sportTaskId = Integer.parseInt(response.getMessage());
    			if (activity.pendingTaskId == sportTaskId) {
    				SportUtils.showMessage(activity, activity.getString(R.string.message_published_remote_one, sportTaskId));
    			} else {
    				SportUtils.showMessage(activity, activity.getString(R.string.message_published_remote_many, sportTaskId));
    			}
	    		break;
	    	case 768:
    			Toast.makeText(activity.activity, activity.getString(R.string.message_network_failure_latter), Toast.LENGTH_SHORT).show();
    			break;
    	}
    	
    	Message rMsg = Message.obtain();
    	rMsg.what = activity.lastSteps;
    	rMsg.obj = activity.userApi;
    	activity.uiHandler.sendMessage(rMsg);
	}

}
