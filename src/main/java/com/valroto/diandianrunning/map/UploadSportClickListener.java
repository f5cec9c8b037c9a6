/*
 * Finishes and submits a workout when the upload button is pressed. Zero distance or zero calories
 * ends the screen with no upload. With network and login, it stops recording, checks speed and
 * duration, awards coins and either updates or creates the remote task. Otherwise the workout is
 * only marked for a later upload. Both of these branches log save as yes.
 */
package com.valroto.diandianrunning.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.util.SportUtils;

import analytics.PageTracker;
import net.ActionLogger;

class UploadSportClickListener implements View.OnClickListener {

	final SportingMapActivityGaode activity;
	
	UploadSportClickListener(SportingMapActivityGaode gaode) {
		this.activity = gaode;
	}
	
	@Override
	public void onClick(View v) {
		ActionLogger.logDuration(activity, 2, activity.gpsListener);
		activity.confirmed = true;
        // This exit skips the save tracking event at the end.
        if (activity.distanceKm == 0.0 || activity.calories == 0) {
        	Toast.makeText(activity.context, activity.getString(R.string.message_sport_uploading_invalid), Toast.LENGTH_SHORT).show();
        	activity.finish();
        } else {
			if(activity.app.isOpenNetwork() && activity.app.LoginOption){
				if (activity.tickTimer != null) {
					activity.tickTimer.cancel();
				}
				activity.recording = false;
				
				activity.app.isStartY = false;
				activity.stopped = true;
				
				if(activity.pauseDialog.isShowing()) {
					activity.pauseDialog.dismiss();
				}
				//开启等待框
				if(activity.progressDialog != null && !activity.progressDialog.isShowing()){
		    		activity.progressDialog.show();
		    	}
				//先取消本地显示Marker
				activity.isMedia = false;
				// 向服务器提交了运动数据
				 double speedKmh = (activity.distanceKm * 3600.0) / (double)activity.elapsedSeconds;
				if (!SportUtils.isValidSport(
						activity.sportType, speedKmh, activity.elapsedSeconds)
						|| activity.invalidRecord ==true) {
					// A rejected workout still writes isupload as true, sets uploadState 2 and
					// resets the upload state without contacting the server.
					SharedPreferences.Editor editor = activity.prefs.edit();
					editor.putBoolean("isupload", true);
			    	editor.commit();
					Toast.makeText(activity.context, activity.getString(R.string.message_sport_invalid_or_error), Toast.LENGTH_SHORT).show();
					activity.uploadState = 2;
					activity.resetUploadState();
				} else {
					// Under 1 km, more than 0.5 km earns 1 coin and anything less earns 0, so 0.7
					// gives 1 and 0.4 gives 0. From 1 km up, coins are whole kilometres, so 3.8
					// gives 3.
					activity.coins = activity.distanceKm < 1
							? (activity.distanceKm > 0.5 ? 1 : 0)
								: (int)Math.floor(activity.distanceKm);
			    	if(activity.coins+activity.randomCoinsAmount > 0){
						activity.coinsParams.put("coins", String.valueOf(activity.coins+activity.randomCoinsAmount));
			    		activity.playlistPlayer = new PlaylistPlayer(activity.getApplicationContext(), 
								"female", "end", activity.coinsParams);
						activity.playlistPlayer.play();
			    	}
					
			    	// A positive remoteTaskId means the task already exists on the server, so it
			    	// is updated instead of created again.
			    	if(activity.remoteTaskId > 0){
						activity.updateSportTask();
						Log.i("updateSportTask","启动更新线程！");
					}else{
						activity.createRemoteTask();
						Log.i("uploadSportTask","启动上传线程！");
					}
				}
			
			}else{
				// Records isupload as false and stores the sport key, keyed by itself, in a
				// separate preferences file.
				SharedPreferences.Editor editor = activity.prefs.edit();
				editor.putBoolean("isupload", false);
		    	editor.commit();
				SharedPreferences sportsPrefs = activity.context.getSharedPreferences("qq_health_sprots", Context.MODE_PRIVATE);
				SharedPreferences.Editor sportEditor = sportsPrefs.edit();
				sportEditor.putString(activity.sportKey, activity.sportKey);
				sportEditor.commit();
				if(!activity.app.LoginOption){
					Toast.makeText(activity.context, activity.getString(R.string.message_login_and_open_network), Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(activity.context, activity.getString(R.string.message_sport_uploading_network_failure), Toast.LENGTH_SHORT).show();
				}
				activity.uploadState = -1;
				activity.resetUploadState();
			}
			// 结束上传
			activity.taskState.remove("save");
			activity.taskState.put("save", "yes");
			PageTracker.trackEvent(activity, "uploadtask", activity.taskState.toString());
        }
	}

}
