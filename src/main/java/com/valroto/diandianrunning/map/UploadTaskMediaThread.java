/*
 * Background upload of a media entry for the activity's remote task. It takes the activity's raw
 * track points, converts them with GaodeCoordinateUtil, and sends them with the media type,
 * duration, name, note, offsets and current map type. The raw response goes to the activity's
 * uiHandler as message 10004.
 */
package com.valroto.diandianrunning.map;

import android.os.Message;
import android.util.Log;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;
import com.valroto.diandianrunning.util.GaodeCoordinateUtil;

class UploadTaskMediaThread extends Thread
{
    final SportingMapActivityGaode activity;

    UploadTaskMediaThread(SportingMapActivityGaode sportingmapactivitygaode)
    {
        super();
        activity = sportingmapactivitygaode;
    }

    public void run()
    {
        Message msg = Message.obtain();
        // Shares the activity's points field with the 10004 handler, which passes it to
        // recordUploadedMedia.
        activity.points = activity.rawPoints;
        String convertedPoints = GaodeCoordinateUtil.convertPoints(activity.points);
        ResponseData rd = null;
        try
        {
            // Duration is sent as its decimal string, for example 12 becomes "12".
            rd = ApiJsonParser.uploadSportMedia(activity.app.getSessionId(), activity.userId, activity.remoteTaskId, activity.mediaType, 
			                                    String.valueOf(activity.mediaDuration), activity.mediaName, activity.mediaNote,
			                                    convertedPoints, activity.mediaOffsetX, activity.mediaOffsetY,
			                                    activity.app.mCurMapType);
            Log.i("uploadSportTaskMedia",String.valueOf(activity.userId)+activity.remoteTaskId+activity.mediaType+activity.mediaName
                    +activity.mediaNote+convertedPoints+",时长："+activity.mediaDuration+"----"+activity.mediaOffsetX+activity.mediaOffsetY);
        }
        catch (ServerException e)
        {
            e.printStackTrace();
        }
        catch (NetworkException e)
        {
            e.printStackTrace();
        }
        msg.what = 10004;
        // rd stays null when either exception was caught, so the receiver sees null for a failed
        // call.
        msg.obj = rd;
        activity.uiHandler.sendMessage(msg);
    }
}
