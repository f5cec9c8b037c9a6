/*
 * Main-thread handler that receives the results of the map activity's background upload and task
 * threads, keyed by message code. Sport and task results save progress locally, refresh the upload
 * dialog and toast the outcome. Media results clear the per-upload media fields, record the
 * uploaded media and log analytics. 10006 only logs a delete, and 10009 saves and refreshes the
 * UI. Most paths close the shared progress dialog if it is showing.
 */
package com.valroto.diandianrunning.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.api.ResponseData;
import analytics.StatisticsAgent;

class SportUploadHandler extends Handler {
    final SportingMapActivityGaode activity;
    SportUploadHandler(SportingMapActivityGaode sportingmapactivitygaode) {
    	super();
    	this.activity = sportingmapactivitygaode;
    }
    public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			// Of all the cases, only this one sets uploadFailed.
			case 10001: // upload could not be started
				// After a successful local save, a negative sportMode is raised to 0. This clamp
				// repeats in 10002, 10003 and 10009.
				if (!activity.isMedia && activity.saveProgress(true) > 0 && activity.sportMode < 0) {
					activity.sportMode = 0;
    			}
	            // The dialog may never have been created or may already be gone, hence both
	            // checks.
	            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
	            	activity.progressDialog.dismiss();
	            }
	            activity.uploadFailed = true;
	            Toast.makeText(activity.context, activity.getString(R.string.msg_start_upload_fail), Toast.LENGTH_SHORT).show();
	            break;
			
			case 10002: // sport data upload result
				// Media uploads skip the local save and the upload dialog, and here they
				// also get no result toast.
				if (!activity.isMedia) {
					if (activity.saveProgress(true) > 0 && activity.sportMode < 0) {
						activity.sportMode = 0;
	    			}
					// Unlike 10003, this refreshes the dialog even when the save returns 0 or
					// less.
					activity.refreshUploadDialog();
				}
				ResponseData status1 = (ResponseData) msg.obj;
	
	            // Only code 1 counts as success; a null status or any other code takes the failure
	            // branch.
	            if (status1 != null && status1.getCode() == 1) {
	            	if (!activity.isMedia) {
	            		Toast.makeText(activity.context, activity.getString(R.string.upload_ok), Toast.LENGTH_SHORT).show();
	            	}
	                Log.i("上传数据", "上传数据---->" + status1.getMessage());
	            } else {
	            	if (!activity.isMedia) {
	            		SharedPreferences.Editor editor = activity.prefs.edit();
	                    editor.putBoolean("isupload", false);
	                    editor.commit();
	                    // The failure toast depends on app.LoginOption: true shows upload_fail,
	                    // and false shows upload_ok_later.
	                    if(activity.app.LoginOption){
	                		Toast.makeText(activity.context, activity.getString(R.string.upload_fail), Toast.LENGTH_SHORT).show();
	    	            } else {
	                    	Toast.makeText(activity.context, activity.getString(R.string.upload_ok_later), Toast.LENGTH_SHORT).show();
	                    }
	            	}
	            }
	            // The upload state is set to -1 on both success and failure.
	            activity.uploadState = -1;
	            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
	            	activity.progressDialog.dismiss();
	            }
				break;
			
			// Outcome handling matches 10002 but has no isMedia checks, so the save and toasts
			// always run; the dialog refresh here needs a positive save.
			case 10003: { // sport task upload result
	            if (activity.saveProgress(true) > 0) {
	            	if (activity.sportMode < 0) {
						activity.sportMode = 0;
					}
	            	activity.refreshUploadDialog();
	            }
				ResponseData status = (ResponseData) msg.obj;
	            if (status != null && status.getCode() == 1){
	            	Toast.makeText(activity.context, activity.getString(R.string.upload_ok), Toast.LENGTH_SHORT).show();
	            	Log.i("上传数据","上传数据---->"+status.getMessage());
	            } else {
	            	SharedPreferences.Editor editor = activity.prefs.edit();
	                editor.putBoolean("isupload", false);
	                editor.commit();
	                if(activity.app.LoginOption){
	            		Toast.makeText(activity.context, activity.getString(R.string.upload_fail), Toast.LENGTH_SHORT).show();
	    	        } else {
	                	Toast.makeText(activity.context, activity.getString(R.string.upload_ok_later), Toast.LENGTH_SHORT).show();
	                }	
	            }
	            activity.uploadState = -1;
	            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
	            	activity.progressDialog.dismiss();
	            }
			}
			break;
			case 10006:{ // task deleted on the server
				// Only a code-1 result is logged; a null or failed delete shows nothing to the
				// user.
				ResponseData status = (ResponseData) msg.obj;
				if (status != null && status.getCode() == 1){
	            	Log.i("UPLOAD_DELETE","删除成功！"+status.getMessage());
	            }
			}
			break;
			case 10004:{//多媒体
				// The media fields are reset before the result is read, so the next upload starts
				// from zero whether or not this one succeeded.
				activity.mediaDuration = 0;
				activity.mediaOffsetX = 0;
				activity.mediaOffsetY = 0;
				
			    ResponseData status = (ResponseData) msg.obj;
                // There are three outcomes. Null, which UploadTaskMediaThread sends when its call
                // threw, shows msg_start_upload_fail; code 1 records the media; any other code
                // shows upload_fail.
                if (status != null) {
                	Log.i("UPLOAD_MEDIA",status.toString()+", isMedia="+activity.isMedia);
                	if(status.getCode()==1){
                    	int returnedMediaID = status.getExtra();
                    	// activity.points holds the raw points the upload thread assigned before
                    	// converting them.
                    	activity.recordUploadedMedia(activity.points, activity.mediaType);
                    	Toast.makeText(activity.context, activity.getString(R.string.upload_ok), Toast.LENGTH_SHORT).show();
                    	
                    	Log.i("UPLOAD_MEDIA","mediaID ="+returnedMediaID);
                    	// This path tags the analytics event as video for every mediaType.
                    	StatisticsAgent.PageTracker.recordEvent(activity.context, "uploadmedia", "video");
                	}else{
                		Toast.makeText(activity.context, activity.getString(R.string.upload_fail), Toast.LENGTH_SHORT).show();
                	}
                }else{
                	Toast.makeText(activity.context, activity.getString(R.string.msg_start_upload_fail), Toast.LENGTH_SHORT).show();
                }
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                	activity.progressDialog.dismiss();
                }
			}
			break;
			case 10008: { // media file upload result
				activity.mediaDuration = 0;
				activity.mediaOffsetX = 0;
				activity.mediaOffsetY = 0;
				// backFlag -1 is stored as isback in the per-user preferences file named
				// upload_state_ plus userId.
				activity.backFlag = -1;
				SharedPreferences sp = activity.context.getSharedPreferences
						("upload_state_"+activity.userId, Context.MODE_PRIVATE);
	            SharedPreferences.Editor editor = sp.edit();
	            editor.putInt("isback", activity.backFlag);
	            editor.commit();
				
			    // The Boolean is unboxed directly, so a null obj would throw NullPointerException.
			    // GaodeUploadMediaFileThread always sends a non-null Boolean.
			    Boolean status = (Boolean) msg.obj;
                // true only means the upload call returned a response, not that its code was 1.
                if (status) {
                	Log.i("UPLOAD_MEDIA",status.toString()+", isMedia="+activity.isMedia);
                	activity.recordUploadedMedia(activity.points, activity.mediaType);
                	Toast.makeText(activity.context, activity.getString(R.string.upload_ok), Toast.LENGTH_SHORT).show();
                	
                	// Only media types 1 and 2 are logged to analytics; other types get the toast
                	// but no event.
                	if(activity.mediaType==1){
                		StatisticsAgent.PageTracker.recordEvent(activity.context, "uploadmedia", "photo");
                    }else if(activity.mediaType==2){
                    	StatisticsAgent.PageTracker.recordEvent(activity.context, "uploadmedia", "voice");
                    }
                }else{
                	Toast.makeText(activity.context, activity.getString(R.string.upload_fail), Toast.LENGTH_SHORT).show();
                }
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                	activity.progressDialog.dismiss();
                }
			}
			break;
			case 10009:{ // task status changed
				if (activity.saveProgress(true) > 0 && activity.sportMode < 0) {
					activity.sportMode = 0;
    			}
				// refreshUi runs even when the save returns 0 or less.
				activity.refreshUi();
			}
			break;
		}
	}
}
