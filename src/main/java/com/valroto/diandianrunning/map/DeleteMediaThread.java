/*
 * Runs the server delete request for the media item at the activity's currentIndex off the UI
 * thread. It then hands the response to the activity's handler as message 101, which
 * SportMediaDetailHandler treats as the delete result.
 */
package com.valroto.diandianrunning.map;

import android.os.Message;
import android.util.Log;

import com.valroto.diandianrunning.api.ApiJsonParser;
import com.valroto.diandianrunning.api.NetworkException;
import com.valroto.diandianrunning.api.ResponseData;
import com.valroto.diandianrunning.api.ServerException;

class DeleteMediaThread extends Thread{
	final SportMediaFileDetailActivity activity;
	DeleteMediaThread(final SportMediaFileDetailActivity activity){
		this.activity=activity;
	}
    @Override
    public void run() {
    	
    	ResponseData rd = null;
    	try {
			// The server identifies the item by its getTotalDistance value, sent together with the
			// session id and the user id.
			rd= ApiJsonParser.deleteSportMedia(activity.sportsApp.getSessionId(),
					activity.sportsApp.getSportUser().getUid(), activity.mediaItems.get(activity.currentIndex).getTotalDistance());
			Log.e("SportMediaFileDetailActivity", activity.sportsApp.getSessionId()+"----"+activity.sportsApp.getSportUser().getUid()
					+"----"+activity.mediaItems.get(activity.currentIndex).getTotalDistance()+"----"+activity.currentIndex);
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (NetworkException e) {
			e.printStackTrace();
		}
        // Sent even when the request threw; obj is then null, which the receiving handler reads as
        // a failed delete.
        Message msg = new Message();
        msg.what=101;
        msg.obj=rd;
        activity.handler.sendMessage(msg);
    }
}
