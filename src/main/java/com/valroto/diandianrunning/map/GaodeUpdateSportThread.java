/*
 * Runs off the UI thread: it turns pathPoints, when present, into a point string, sends the
 * current totals to the server and records the outcome on the activity. A null reply, a code other
 * than 1 or a NetworkException sets uploadState to -1 and posts 10003 to uiHandler with the
 * response, which may be null. Success instead stores the response and calls requestTaskUpload.
 */
package com.valroto.diandianrunning.map;

import android.os.Message;
import android.util.Log;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;
import com.valroto.diandianrunning.util.GaodeCoordinateUtil;

/**
 * Pushes the latest totals for the existing remote record named by remoteTaskId.
 */
class GaodeUpdateSportThread extends Thread {

	final SportingMapActivityGaode activity;
	
	GaodeUpdateSportThread(SportingMapActivityGaode gaode) {
		this.activity = gaode;
	}
	
	public void run() {
		// This first message is only sent in the 10001 case; the other branches obtain a fresh
		// one.
		Message msg = Message.obtain();
    	String pointString = null;
    	if(activity.pathPoints != null) {
    		pointString = GaodeCoordinateUtil.toPointString(activity.pathPoints);
    	}
		
    	// A null pointString logs as the text "null".
    	Log.i("pointString", String.valueOf(pointString));
    	ResponseData response = null;
		// With elapsedSeconds at 0 the speed division is floating point, so it gives Infinity, or
		// NaN at 0 km, rather than throwing.
		try {
			// Unlike the create call, this one sends the current map type. Speed is km/h, so 4 km
			// over 1200 s gives 12.0.
			response = ApiJsonParser.saveSportTask(
					activity.remoteTaskId,
					activity.taskId,
					activity.app.getSessionId(), 
					activity.sportType, 
					activity.userId, 
					activity.sportKey, 
					activity.elapsedSeconds, 
					activity.distanceKm,
					activity.calories, 
					activity.distanceKm*3600.0/activity.elapsedSeconds,
					activity.pace,
					pointString, 
					activity.stepNum,
					activity.app.mCurMapType);
			
			Log.i("SportingMapActivity.updateSportTask", "taskID ="+activity.remoteTaskId+",recLen="+activity.elapsedSeconds+",dis ="+activity.distanceKm+",con="+activity.calories+",speed="+activity.speed+",stepNum="+activity.stepNum );
			// 向服务器提交了运动数据
			
			if( response == null||response.getCode() != 1 ) {
				activity.uploadState = -1;
				msg = Message.obtain();
			    msg.what = 10003;
			    msg.obj = response;
			    activity.uiHandler.sendMessage(msg);
			} else {
				activity.uploadState = 1;
				activity.lastResponse = response;
				activity.resultStatus = 10003;
				// No message is posted on success; lastResponse and resultStatus 10003 are set
				// before requestTaskUpload runs.
				activity.requestTaskUpload();
				
			}
			Log.i("SportingMapActivity.updateSportTask", "isUpload:"+activity.uploadState);
		} catch (ServerException e) {
			e.printStackTrace();
			// Server errors report 10001 without changing uploadState.
			msg.what = 10001;
		    activity.uiHandler.sendMessage(msg);
		} catch (NetworkException e) {
			e.printStackTrace();
			activity.uploadState = -1;
			msg = Message.obtain();
	    	msg.what = 10003;
	    	msg.obj = response;
	    	activity.uiHandler.sendMessage(msg);
		}
	}

}
