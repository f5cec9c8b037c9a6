/*
 * Background upload of one media file recorded during the sport. It takes the activity's raw track
 * points, converts them with GaodeCoordinateUtil and sends the file with the session, user, remote
 * task and media type. It reports only success or failure to the activity's uiHandler as message
 * 10008.
 */
package com.valroto.diandianrunning.map;

import android.os.Message;
import android.util.Log;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;
import com.valroto.diandianrunning.util.GaodeCoordinateUtil;

class GaodeUploadMediaFileThread extends Thread
{
    final SportingMapActivityGaode activity;

    GaodeUploadMediaFileThread(SportingMapActivityGaode sportingmapactivitygaode)
    {
        super();
        activity = sportingmapactivitygaode;
    }

    public void run()
    {
        Message msg = Message.obtain();
        // Sets the activity's shared points field, which the 10008 handler later passes to
        // recordUploadedMedia.
        activity.points = activity.rawPoints;
        String convertedPoints = GaodeCoordinateUtil.convertPoints(activity.points);
        ResponseData rd = null;
        Boolean result = false;
        try {
        	// Keeps the part after the last slash: "/sdcard/run/a.jpg" gives "a.jpg". For a path
        	// without a slash, lastIndexOf gives -1, so the whole path is used.
        	String mediaFileName = activity.mediaFilePath.substring(activity.mediaFilePath.lastIndexOf("/")+1);
            rd = ApiJsonParser.uploadSportMedia(activity.app.getSessionId(), activity.app.getSportUser().getUid(), activity.remoteTaskId, activity.mediaType, 
            		String.valueOf(1), activity.mediaFilePath, mediaFileName, 
	                convertedPoints, 0, 0, activity.app.mCurMapType);
            Log.i("uploadSportTaskMedia","uid = "+ activity.app.getSportUser().getUid() +
            		",taskID = "+activity.remoteTaskId+",mediaTypeID = "+activity.mediaType+",mediaFilePath = "+activity.mediaFilePath+",mediaFileName = "+
            		mediaFileName+",pointString = "+convertedPoints+"---"+String.valueOf(1));
        }
        catch (ServerException e)
        {
            e.printStackTrace();
        }
        catch (NetworkException e)
        {
            e.printStackTrace();
        }
        msg.what = 10008;
        // Any non-null response counts as true here, whatever its code; a caught ServerException
        // or NetworkException leaves rd null and sends false.
        if(rd != null){
        	result = true;
        	msg.obj = result;
        }else{
        	msg.obj = result;
        }
        activity.uiHandler.sendMessage(msg);
    }
}
