/*
 * Drives the start countdown and a few UI chores for SportingMapActivity. Message 3 shows the
 * countdown and message 1 ticks it once a second. Message 2 hides it and starts the workout if a
 * position is known, and message 4 stops vibration.
 */
package com.valroto.diandianrunning.map;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.valroto.diandianrunning.R;

class SportingMapMessageHandler extends Handler {
	
	final SportingMapActivity activity;
	
	SportingMapMessageHandler(SportingMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
		case 1:
			// Trace from countdownRemain 2 after message 3: icons 1 and then 0 blink a second
			// apart, the counter stays at 0, and message 2 follows a second later.
			activity.countdownImage.setBackgroundResource(activity.iconIds[activity.countdownRemain]);
			activity.countdownImage.startAnimation(activity.blinkAnimation);
			if(activity.countdownRemain > 0){
				activity.countdownRemain--;
				activity.countdownHandler.sendEmptyMessageDelayed(1, 1000);
			}else{
				activity.countdownHandler.sendEmptyMessageDelayed(2, 1000);
			}
			break;
		case 2:
			if(activity.countdownLayout.getVisibility() == View.VISIBLE){
				activity.countdownLayout.setVisibility(View.GONE);
			}
			
			if(activity.countdownImage.getVisibility() == View.VISIBLE){
				activity.countdownImage.setVisibility(View.GONE);
			}
			
			// Without a fix the workout does not start; the toast says to wait if satellites are
			// seen, or that GPS is lost.
			if(activity.currentLatLng != null){
				activity.beginSport();
			}else{
				if(SportingMapActivity.gpsLevel > 0){
					Toast.makeText(activity.activity, 
							activity.getString(R.string.wait_for_gps), Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(activity.activity, 
							activity.getString(R.string.tip_gps_lost), Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 3:
			if(activity.countdownLayout.getVisibility() != View.VISIBLE
				&& activity.countdownImage.getVisibility() != View.VISIBLE){
				activity.countdownLayout.setVisibility(View.VISIBLE);
				activity.countdownImage.setVisibility(View.VISIBLE);
				activity.countdownImage.setBackgroundResource(activity.iconIds[activity.countdownRemain]);
			}
			// Decrements even when the views were already visible. countdownRemain must be at
			// least 1 here so the next message 1 indexes iconIds at 0 or above.
			activity.countdownRemain--;
			activity.countdownHandler.sendEmptyMessageDelayed(1, 1000);
			activity.countdownImage.setAnimation(activity.blinkAnimation);
			break;
		case 4:
			if(activity.vibrator.hasVibrator()){
				activity.vibrator.cancel();
			}
			break;
		}
		
	}

}
