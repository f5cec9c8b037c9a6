/*
 * Background thread that asks the server to delete the activity's remote task for its user and
 * session, then reports to the activity's uiHandler with message 10006.
 */
package com.valroto.diandianrunning.map;

import android.os.Message;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;

class DeleteTaskThread extends Thread {
	final SportingMapActivityGaode activity;
	
	DeleteTaskThread(SportingMapActivityGaode sportingmapactivitygaode) {
		super();
		this.activity = sportingmapactivitygaode;
	}
	public void run(){
	    Message msg = Message.obtain();
	    ResponseData status = null;
	    try {
	        status = ApiJsonParser.deleteSportsTask(activity.app.getSessionId(), activity.userId, activity.remoteTaskId);
	    } catch (ServerException e) {
	        e.printStackTrace();
	    } catch (NetworkException e) {
	        e.printStackTrace();
	    }
	    // The message is sent even when the call threw; obj is then null, so the receiver must
	    // check for null.
	    msg.what = 10006;
	    msg.obj = status;
	    activity.uiHandler.sendMessage(msg);
	}
}
