/*
 * Sends the finished workout to the server through saveSportTaskWithId, with its track converted
 * to a point string. A successful reply stores the returned remote id, persisted under taskID, and
 * then calls requestTaskUpload. Failures post message 10002 or 10001 to uiHandler instead.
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
 * Creates the remote sport record off the UI thread and reports through uiHandler or
 * requestTaskUpload.
 */
class GaodeUploadSportThread extends Thread {

	final SportingMapActivityGaode activity;
	
	GaodeUploadSportThread(SportingMapActivityGaode gaode) {
		this.activity = gaode;
	}
	
	@Override	
	public void run()
	{
		Message msg = Message.obtain();
		
		
    	String pointString = null;
    	// Without a track, the point string stays null and is sent as null.
    	if(activity.pathPoints != null) {
    		pointString = GaodeCoordinateUtil.toPointString(activity.pathPoints);
    	}
    	Log.i("pointString", String.valueOf(pointString));
    	ResponseData response = null;
    	try
		{
    		// Average speed is passed in km/h: 5 km over 1,800 s gives 5 × 3600 / 1800 = 10. The
    		// product is a double, so zero seconds yields infinity or NaN rather than an
    		// exception.
    		response = ApiJsonParser.saveSportTaskWithId(
    				activity.taskId,
    				activity.app.getSessionId(), 
    				activity.sportType, 
    				activity.sportMode,
    				activity.userId, 
    				activity.sportKey, 
    				activity.elapsedSeconds, 
    				activity.distanceKm,
    				activity.calories, 
    				activity.distanceKm*3600.0/activity.elapsedSeconds,
    				activity.pace,
    				pointString, 
    				activity.stepNum,
    				0);

    		// The remoteTaskId logged here is still the value held before this response.
    		Log.i("uploadSportTask", "taskID ="+activity.remoteTaskId+",recLen="+activity.elapsedSeconds+",dis ="+activity.distanceKm+",con="+activity.calories+",speed="+activity.speed+",stepNum="+activity.stepNum );
			// 向服务器提交了运动数据
			if(response == null || response.getCode() != 1){
				activity.uploadState = -1;
				msg = Message.obtain();
			    msg.what = 10002;
			    msg.obj = response;
			    activity.uiHandler.sendMessage(msg);
			    return;
			}else{
				activity.uploadState = 1;
				activity.remoteTaskId = response.getExtra();
				activity.taskEditor.putInt("taskID", activity.remoteTaskId);
				activity.taskEditor.commit();
				Log.i("uploadSportTask", "taskID = "+activity.remoteTaskId);
				activity.lastResponse = response;
				activity.resultStatus = 10002;
				activity.requestTaskUpload();
				return;
			}
		}
		catch (ServerException e)
		{
			e.printStackTrace();
			// Server errors post 10001 without touching uploadState, unlike the network case
			// below.
			msg.what = 10001;
		    activity.uiHandler.sendMessage(msg);
		}
		catch (NetworkException e)
		{
			e.printStackTrace();
			activity.uploadState = -1;
			msg = Message.obtain();
	    	msg.what = 10002;
	    	// response stays null here when the request itself threw.
	    	msg.obj = response;
	    	activity.uiHandler.sendMessage(msg);
		}
    	
    	
	}

}
