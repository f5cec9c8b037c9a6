/*
 * Runs on the activity's looper and serves three messages. Message 1 refreshes the workout clock
 * and saves progress at five-minute marks. Message 2 shows the lock screen once and records that
 * in preferences. Message 3 announces lost GPS and calls onGpsLost.
 */
package com.valroto.diandianrunning.map;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.valroto.diandianrunning.util.SportUtils;

class GaodeTimerHandler extends Handler {

	final SportingMapActivityGaode activity;

	private final FiveMinuteMarks saveMarks = new FiveMinuteMarks();
	
	GaodeTimerHandler(SportingMapActivityGaode gaode) {
		this.activity = gaode;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 1:
			// 计算已经开始的时长
			activity.elapsedSeconds = (int)(activity.baseSeconds
					+ (System.currentTimeMillis() - activity.startTimeMillis) / 1000);
			
			// Time keeps counting while paused; only the label stops updating.
			if(!activity.paused) {
				activity.timeText.setText(SportUtils.formatDuration((long)activity.elapsedSeconds));
			}
			
			// 每300秒保存一次进度: on the first tick that reaches or passes 0, 300, 600 and so on
			if(saveMarks.reached(activity.elapsedSeconds)){
				activity.saveProgress(false);
			}
			break;
		case 2:
			Log.v("SportingMapActivityGaode", "UPDATE_LOCKSCREEN in");
			
			activity.lockOpen = activity.prefs.getBoolean("lockisopen", false);
			
			Log.i("lockopen","isOpen:"+String.valueOf(activity.screenOn)+"lockisopen:"+String.valueOf(activity.lockOpen));
			
			// The stored flag blocks a second lock view. It is saved as true right after showing,
			// so later messages 2 do nothing until the flag is cleared.
			if(!activity.lockOpen){
			
				activity.lockScreen.setMainHandler(activity.lockHandler);
				
					activity.lockView.setVisibility(View.VISIBLE);
				
				//删除或屏蔽该行代码，则可以触发onTouch
				activity.lockView.setOnTouchListener(new ConsumeTouchListener(this));
				
				Log.v("SportingMapActivityGaode", "go to lockscreen");
				
				activity.lockOpen = true;
				SharedPreferences.Editor editor = activity.prefs.edit();
		        editor.putBoolean("lockisopen", activity.lockOpen);
		        editor.commit();
			}
			break;
		case 3:
			activity.playlistPlayer = new PlaylistPlayer(activity.getApplicationContext(), "female", "loseGPS", null);
			activity.playlistPlayer.play();
			activity.onGpsLost();
			break;
		}
		super.handleMessage(msg);
	}

}
